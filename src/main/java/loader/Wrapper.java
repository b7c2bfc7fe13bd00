/*
 * Loads file models as sources that open the file only when the source is called.
 */
package loader;

import java.io.File;

import fetch.Source;

/** Loads file models with a Factory. */
public class Wrapper implements Loader {
    private final Factory opener;

    public Wrapper(Factory opener, int kind) {
        this.opener = opener;
    }

    @Override
    public Source load(Object model) {
        // Nothing is opened yet; each call of the returned source casts the model and opens a new
        // stream.
        return () -> opener.open((File) model);
    }
}
