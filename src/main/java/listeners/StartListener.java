package listeners;

/**
 * Told when a request to the server starts.
 */
public interface StartListener {
    void onStart();
}
