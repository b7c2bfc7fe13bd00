/*
 * A toggle listener for now playing switches that saves the new state in the activity's session
 * preferences and flags AppConfig for a refresh. Mode 0 writes the volume switch; any other mode
 * writes the snowfall switch.
 */
package app.callbacks;

import android.content.SharedPreferences;

import androidx.nemosofts.view.OnToggleListener;

import config.AppConfig;

import lantevik.voxradio.activity.SettingNowPlayingActivity;

import prefs.SessionManager;

public final class NowPlayingSwitchListener
        implements OnToggleListener {

    private final int mode;
    private final SettingNowPlayingActivity activity;

    public NowPlayingSwitchListener(SettingNowPlayingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean isOn) {

        switch (mode) {
            case 0 -> {
                SessionManager session = activity.preferences;
                SharedPreferences.Editor editor = (SharedPreferences.Editor) session.editor;
                editor.putBoolean("switch_volume", isOn);
                editor.apply();
                // Both branches set the refresh flag after apply(), so anything that reads the
                // preference after seeing the flag gets the new value from memory.
                AppConfig.refreshRequired = true;
            }
            default -> {
                SessionManager session = activity.preferences;
                SharedPreferences.Editor editor = (SharedPreferences.Editor) session.editor;
                editor.putBoolean("switch_snow_fall", isOn);
                editor.apply();
                AppConfig.refreshRequired = true;
            }
        }
    }
}
