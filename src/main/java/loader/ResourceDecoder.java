/*
 * Turns an integer resource id into an android.resource uri and hands that uri to the wrapped uri
 * loader.
 */
package loader;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.net.Uri;

import fetch.Source;

/** Loads resource ids as android.resource uris through the uri loader. */
public class ResourceDecoder implements Loader {
    private final Resources resources;
    private final Loader uriLoader;

    public ResourceDecoder(Resources resources, Loader uriLoader) {
        this.resources = resources;
        this.uriLoader = uriLoader;
    }

    @Override
    public Source load(Object model) {
        // Unboxes the model; anything but an Integer throws ClassCastException.
        int id = (Integer) model;
        return uriLoader.load(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + resources.getResourcePackageName(id)
                + "/" + resources.getResourceTypeName(id) + "/" + resources.getResourceEntryName(id)));
    }
}
