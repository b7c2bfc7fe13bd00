/*
 * A click listener for the now playing settings screen. Mode 0 closes the activity; any other mode
 * opens a dialog with a pager of screen styles that starts at the saved screen. One single-element
 * array is given to both the page listener and the submit button's MultiActionClickListener, which
 * reads element 0 when clicked. Cancel only dismisses the dialog.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.viewpager.widget.ViewPager;

import com.shoutcast.widgets.radio.R;

import java.util.Objects;

import app.radio.list.NowPlayingScreenAdapter;
import listeners.SelectedPageListener;
import style.NowPlayingScreens;
import lantevik.voxradio.activity.SettingNowPlayingActivity;

public final class NowPlayingClickListener implements View.OnClickListener {

    private final int mode;
    private final SettingNowPlayingActivity activity;

    public NowPlayingClickListener(SettingNowPlayingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        switch (mode) {
            case 0 -> {
                activity.finish();
            }
            default -> {
                // A new array is made for each dialog and starts at 0, so no selection carries
                // over from an earlier dialog.
                int[] selectedScreenCode = new int[1];
                Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_now_playing_screen);

                ViewPager nowPlayingScreenPager = dialog.findViewById(R.id.now_playing_screen_view_pager);
                NowPlayingScreenAdapter pagerAdapter = new NowPlayingScreenAdapter(activity);
                nowPlayingScreenPager.setAdapter(pagerAdapter);
                nowPlayingScreenPager.addOnPageChangeListener(new SelectedPageListener(selectedScreenCode, 2));
                // Converts 32 dp to pixels; at a density of 2.0 the margin is 64 px.
                nowPlayingScreenPager.setPageMargin((int) (32 * activity.getResources().getDisplayMetrics().density));

                nowPlayingScreenPager.setCurrentItem(NowPlayingScreens.index(activity.preferences.getNowPlayingScreen()));

                dialog.findViewById(R.id.tv_submit_btn).setOnClickListener(new MultiActionClickListener(0, activity, selectedScreenCode, dialog));
                dialog.findViewById(R.id.tv_cancel_btn).setOnClickListener(new DialogDismissListener(dialog, 0));

                // requireNonNull throws NullPointerException if the dialog has no window, before
                // show() is reached.
                Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
                dialog.show();
                // The full-width, wrap-content size is applied to the window after show() has been
                // called.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }
}
