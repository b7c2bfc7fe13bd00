// Stand-in for Picasso: loads an image URL or file on a background thread and delivers it on the main thread.
package com.squareup.picasso;

import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

public class Picasso {

    public enum LoadedFrom { MEMORY, DISK, NETWORK }

    private static Picasso instance;
    /** The latest request of each ImageView; an older request that finishes later is dropped. */
    final Map<ImageView, RequestCreator> latest = new WeakHashMap<>();

    public static synchronized Picasso get() {
        if (instance == null) instance = new Picasso();
        return instance;
    }

    public RequestCreator load(String path) {
        if (path != null && path.trim().isEmpty()) throw new IllegalArgumentException("Path must not be empty.");
        return new RequestCreator(this, path);
    }
}
