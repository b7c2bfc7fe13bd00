package fetch;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/** Opens a content uri: kind 0 as a stream, any other kind through its asset file descriptor. */
public class ContentSource implements Source {
    private final ContentResolver resolver;
    private final Uri uri;
    private final int kind;

    public ContentSource(ContentResolver resolver, Uri uri, int kind) {
        this.resolver = resolver;
        this.uri = uri;
        this.kind = kind;
    }

    @Override
    public InputStream open() throws IOException {
        return kind == 0 ? resolver.openInputStream(uri) : resolver.openAssetFileDescriptor(uri, "r").createInputStream();
    }
}
