package loader;

import android.net.Uri;

import fetch.Source;

/** Builds the source of a uri. */
public interface UriFetcherFactory {
    Source buildFetcher(Uri uri);
}
