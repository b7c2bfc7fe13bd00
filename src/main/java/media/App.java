package media;

/**
 * Stops and releases the recordings screen's player; safe to call twice.
 */
public class App {

    public static void release() {
        if (recorder.App.exoPlayer != null) {
            recorder.App.exoPlayer.release();
            recorder.App.exoPlayer = null;
        }
    }
}
