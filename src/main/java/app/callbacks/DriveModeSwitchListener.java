/*
 * A toggle listener that saves a drive mode switch as a boolean in the activity's session
 * preferences, with the mode choosing the key. Mode 0 stores the colour switch, mode 1 the
 * snowfall switch, and mode 2 or any other value the screen switch.
 */
package app.callbacks;

import android.content.SharedPreferences;

import androidx.nemosofts.view.OnToggleListener;

import lantevik.voxradio.activity.SettingDriveModeActivity;

import prefs.SessionManager;

public final class DriveModeSwitchListener implements OnToggleListener {

    private final int mode;
    private final SettingDriveModeActivity activity;

    public DriveModeSwitchListener(SettingDriveModeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean isOn) {
        switch (mode) {
            case 0: {
                SessionManager session = activity.preferences;
                SharedPreferences.Editor editor = (SharedPreferences.Editor) session.editor;
                // Stores the toggle state exactly as passed. apply() updates memory at once and
                // writes to disk in the background.
                editor.putBoolean("switch_color_drive", isOn);
                editor.apply();
                break;
            }
            case 1: {
                SessionManager session = activity.preferences;
                SharedPreferences.Editor editor = (SharedPreferences.Editor) session.editor;
                editor.putBoolean("drive_snow_fall", isOn);
                editor.apply();
                break;
            }
            // Mode 2 and any unknown mode share this branch, so an unexpected mode still writes
            // drive_screen.
            case 2:
            default: {
                SessionManager session = activity.preferences;
                SharedPreferences.Editor editor = (SharedPreferences.Editor) session.editor;
                editor.putBoolean("drive_screen", isOn);
                editor.apply();
                break;
            }
        }
    }
}
