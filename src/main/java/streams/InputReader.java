package streams;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/** Reads the characters of a file stream in a charset. */
public class InputReader extends InputStreamReader {
    public InputReader(FileInputStream in, Charset charset) {
        super(in, charset);
    }
}
