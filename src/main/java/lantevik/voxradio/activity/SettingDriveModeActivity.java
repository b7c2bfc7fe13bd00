/*
 * Settings screen for drive mode: three switches and a blur seek bar are loaded from the
 * SharedPreferences held by SessionManager, then handed to listeners that take this activity and a
 * numeric code. The keys read are switch_color_drive, drive_snow_fall and drive_screen, each
 * defaulting to false, and blur_amount_drive, which defaults to 5.
 */
package lantevik.voxradio.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.nemosofts.AppCompatActivity;
import androidx.nemosofts.view.SwitchButton;

import app.callbacks.BlurSeekBarListener;
import app.callbacks.DriveModeSwitchListener;

import callbacks.ActivityClickListener;
import com.shoutcast.widgets.radio.R;

import helpers.ActivityHelper;

import prefs.SessionManager;

public class SettingDriveModeActivity extends AppCompatActivity {

    public final static int defaultCode = 0;
    public SessionManager preferences;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_setting_drive_mode;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The session manager is created before super.onCreate, so it already exists while the
        // base class's onCreate runs.
        preferences = new SessionManager(SettingDriveModeActivity.this);
        super.onCreate(savedInstanceState);
        ActivityHelper.applyLocale(this);
        ActivityHelper.applyThemeMode(this);

        Toolbar toolbar = findViewById(R.id.toolbar_setting);
        setSupportActionBar(toolbar);
        toolbar.setTitle(getResources().getString(com.wortise.ads.R.string.settings));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled();
            // Attached only when an action bar exists; the Up item is also handled in
            // onOptionsItemSelected.
            toolbar.setNavigationOnClickListener(new ActivityClickListener(this, 17));
        }

        SwitchButton switchColorDrive = findViewById(R.id.switch_drive_color);
        switchColorDrive.setChecked(((SharedPreferences) preferences.sharedPreferences).getBoolean("switch_color_drive", false));
        // The saved state is applied before the listener is attached, so restoring it does not
        // pass through DriveModeSwitchListener.
        switchColorDrive.setOnCheckedChangeListener(new DriveModeSwitchListener(this, 0));

        SwitchButton switchDriveSnowFall = findViewById(R.id.switch_drive_snow_fall);
        switchDriveSnowFall.setChecked(((SharedPreferences) preferences.sharedPreferences).getBoolean("drive_snow_fall", false));
        switchDriveSnowFall.setOnCheckedChangeListener(new DriveModeSwitchListener(this, 1));

        SwitchButton switchDriveScreen = findViewById(R.id.switch_keep_screen);
        switchDriveScreen.setChecked(((SharedPreferences) preferences.sharedPreferences).getBoolean("drive_screen", false));
        switchDriveScreen.setOnCheckedChangeListener(new DriveModeSwitchListener(this, 2));

        TextView blurAmount = findViewById(R.id.tv_blur);
        SeekBar blurListener = findViewById(R.id.sb_blur);
        // Max is set before progress because setProgress clamps to the current max; the bar covers
        // 0 to 15.
        blurListener.setMax(15);
        blurListener.setProgress(((SharedPreferences) preferences.sharedPreferences).getInt("blur_amount_drive", 5));
        // The label reads the same key with the same default, so it starts equal to the bar's
        // progress.
        blurAmount.setText(String.valueOf(((SharedPreferences) preferences.sharedPreferences).getInt("blur_amount_drive", 5)));

        // Attached last, so the initial setProgress does not reach it. The same listener class is
        // used with code 1 on the now-playing settings screen.
        blurListener.setOnSeekBarChangeListener(new BlurSeekBarListener(this, blurAmount, 0));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
