package model;

/**
 * A recording on disk, shown as one row of the recordings list.
 */
public class PostSource {

    public final String name, path;

    public PostSource(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
