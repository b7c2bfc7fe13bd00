package recorder;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;

/**
 * The player of the recordings screen: each list built gets a fresh one, released by
 * media.App.release() when the screen goes.
 */
public class App {

    public static ExoPlayer exoPlayer;

    public final Context context;

    public App(Context context) {
        this.context = context;
        media.App.release();
        exoPlayer = new ExoPlayer();
    }
}
