package fetch;

import java.io.IOException;
import java.io.InputStream;

/** Opens the data of one model. */
public interface Source {
    InputStream open() throws IOException;
}
