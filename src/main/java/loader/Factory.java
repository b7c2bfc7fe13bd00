/*
 * Opens a file as a FileInputStream; the constructor's kind argument is not stored.
 */
package loader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Opens files as streams. */
public class Factory {
    public Factory(int kind) {
    }

    public InputStream open(File file) throws IOException {
        // Each call opens a new stream that the caller must close.
        return new FileInputStream(file);
    }
}
