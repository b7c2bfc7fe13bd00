/*
 * Loads uri models by casting each model to Uri and asking the factory it was built with for that
 * uri's source.
 */
package loader;

import android.net.Uri;

import fetch.Source;

/** Loads uri models through a fetcher factory. */
public class Adapter implements Loader {
    private final UriFetcherFactory factory;

    public Adapter(UriFetcherFactory factory) {
        this.factory = factory;
    }

    @Override
    public Source load(Object model) {
        // A model that is not a Uri fails here with ClassCastException.
        return factory.buildFetcher((Uri) model);
    }
}
