package loader;

import fetch.Source;

/** Turns a model (uri, file, resource id, ...) into a source of its data. */
public interface Loader {
    Source load(Object model);
}
