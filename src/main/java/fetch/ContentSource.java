/*
 * Wraps a resolver and a content uri so that each call to open reads the uri's data through that
 * resolver.
 */
package fetch;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/** Opens a content uri as a stream. */
public class ContentSource implements Source {
    private final ContentResolver resolver;
    private final Uri uri;

    public ContentSource(ContentResolver resolver, Uri uri, int kind) {
        this.resolver = resolver;
        this.uri = uri;
    }

    @Override
    public InputStream open() throws IOException {
        // Each call opens a new stream, which the caller owns and must close.
        return resolver.openInputStream(uri);
    }
}
