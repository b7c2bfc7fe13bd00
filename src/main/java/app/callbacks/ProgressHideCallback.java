/*
 * A Picasso callback that hides a loading spinner when an image load ends, whether it succeeded or
 * failed. Mode 0 hides the given ProgressBar; any other mode finds the profile spinner in
 * ProfileActivity and hides it.
 */
package app.callbacks;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.shoutcast.widgets.radio.R;
import com.squareup.picasso.Callback;

import lantevik.voxradio.activity.ProfileActivity;

public final class ProgressHideCallback
        implements Callback {

    private final int mode;
    /**
     * Typed as KeyEvent.Callback because both View and Activity implement it, so one field can
     * hold either the bar or the activity.
     */
    private final KeyEvent.Callback view;

    public ProgressHideCallback(KeyEvent.Callback view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void onSuccess() {
        switch (mode) {
            case 0 -> {
                ((ProgressBar) view).setVisibility(View.GONE);
            }
            default -> {
                ((ProfileActivity) view).findViewById(R.id.pb_iv_profile).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onError(Exception e) {
        switch (mode) {
            case 0 -> {
                ((ProgressBar) view).setVisibility(View.GONE);
            }
            default -> {
                ((ProfileActivity) view).findViewById(R.id.pb_iv_profile).setVisibility(View.GONE);
            }
        }
    }
}
