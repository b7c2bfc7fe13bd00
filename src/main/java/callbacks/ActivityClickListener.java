package callbacks;

import android.view.View;

import lantevik.voxradio.activity.RadioByActivity;
import lantevik.voxradio.activity.RecorderActivity;
import lantevik.voxradio.activity.SettingDriveModeActivity;

/**
 * The app's (activity, mode) click listener: 15 RadioByActivity's button back to the top of the
 * list, 16 RecorderActivity's toolbar back, 17 SettingDriveModeActivity's toolbar back.
 */
public final class ActivityClickListener implements View.OnClickListener {

    private final Object activity;
    private final int mode;

    public ActivityClickListener(Object activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 15 -> ((RadioByActivity) activity).recyclerView.smoothScrollToPosition(0);
            case 16 -> ((RecorderActivity) activity).onBackPressed();
            default -> ((SettingDriveModeActivity) activity).finish();
        }
    }
}
