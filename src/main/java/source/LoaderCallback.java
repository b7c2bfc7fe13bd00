package source;

/** Told which source to listen to. */
public interface LoaderCallback {
    void attachListener(LoadableSource source);
}
