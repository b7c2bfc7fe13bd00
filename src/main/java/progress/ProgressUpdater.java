package progress;

import lantevik.voxradio.activity.NSoftsPlayerActivity;

/**
 * The panel's one-second progress tick: refreshes the position views, which post the next tick
 * while playing.
 */
public class ProgressUpdater implements Runnable {

    private final NSoftsPlayerActivity activity;

    public ProgressUpdater(NSoftsPlayerActivity activity, int mode) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateProgress();
    }
}
