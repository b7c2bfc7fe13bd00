/*
 * A seek bar listener for the blur strength setting that shows the progress in a text view while
 * the user drags and saves it when the user lets go. Mode 0 writes the drive mode key through
 * SettingDriveModeActivity. Any other mode writes the now playing key through
 * SettingNowPlayingActivity and flags AppConfig for a refresh.
 */
package app.callbacks;

import android.content.SharedPreferences;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.nemosofts.AppCompatActivity;

import config.AppConfig;

import lantevik.voxradio.activity.SettingDriveModeActivity;
import lantevik.voxradio.activity.SettingNowPlayingActivity;

public final class BlurSeekBarListener
        implements SeekBar.OnSeekBarChangeListener {

    /**
     * Chooses the preference key and the activity type that the activity field is cast to.
     */
    private final int mode;
    private final AppCompatActivity activity;
    private final TextView view;

    public BlurSeekBarListener(AppCompatActivity activity, TextView view, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Both branches only update the label; nothing is saved until the touch ends.
        switch (mode) {
            case 0 -> {
                view.setText(String.valueOf(progress));
            }
            default -> {
                view.setText(String.valueOf(progress));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 0 -> {
                onTrackingStarted(seekBar);
            }
            default -> {
                onTrackingStarted(seekBar);
            }
        }
    }
    private void onTrackingStarted(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 0 -> {
                int progress = seekBar.getProgress();
                // In this mode the activity must be a SettingDriveModeActivity, or the cast throws
                // ClassCastException.
                SharedPreferences.Editor editor = (SharedPreferences.Editor) ((SettingDriveModeActivity) activity).preferences.editor;
                editor.putInt("blur_amount_drive", progress);
                editor.apply();

                view.setText(String.valueOf(progress));
            }
            default -> {
                int progress = seekBar.getProgress();
                // In this mode the activity must be a SettingNowPlayingActivity. apply() updates
                // the in-memory preferences at once, so a later read of blur_amount sees the new
                // level.
                SharedPreferences.Editor editor = (SharedPreferences.Editor) ((SettingNowPlayingActivity)activity).preferences.editor;
                editor.putInt("blur_amount", progress);
                editor.apply();

                view.setText(String.valueOf(progress));
                // Only this branch marks AppConfig for a refresh; the drive mode value is saved
                // without one.
                AppConfig.refreshRequired = true;
            }
        }
    }
}
