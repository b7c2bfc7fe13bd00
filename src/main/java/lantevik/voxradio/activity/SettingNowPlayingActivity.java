/*
 * Settings screen for the now-playing view: a volume-key switch, a snow-fall switch, a link row
 * and a blur seek bar are filled from SessionManager preferences and wired to listeners with
 * numeric codes. Unlike the drive-mode screen, the session manager is created after
 * super.onCreate. The volume switch reads through isVolumeKeyControlEnabled rather than a raw key.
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
import app.callbacks.NowPlayingClickListener;
import app.callbacks.NowPlayingSwitchListener;

import com.shoutcast.widgets.radio.R;

import helpers.ActivityHelper;

import prefs.SessionManager;

public class SettingNowPlayingActivity extends AppCompatActivity {

    public final static int defaultCode = 0;
    public SessionManager preferences;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_setting_now_playing;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.applyLocale(this);
        ActivityHelper.applyThemeMode(this);

        Toolbar toolbar = findViewById(com.wortise.ads.R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(getResources().getString(com.wortise.ads.R.string.settings));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled();
            // Set only when an action bar is installed. Code 0 goes to NowPlayingClickListener,
            // which the row below also uses with code 1.
            toolbar.setNavigationOnClickListener(new NowPlayingClickListener(this, 0));
        }
        preferences = new SessionManager(SettingNowPlayingActivity.this);
        SwitchButton switchButton = findViewById(R.id.switch_volume);
        switchButton.setChecked(preferences.isVolumeKeyControlEnabled());
        // The checked state is applied before the listener is attached, so restoring it does not
        // pass through NowPlayingSwitchListener.
        switchButton.setOnCheckedChangeListener(new NowPlayingSwitchListener(this, 0));

        SwitchButton switchSnowFall = findViewById(R.id.switch_snow_fall);
        switchSnowFall.setChecked(((SharedPreferences) preferences.sharedPreferences).getBoolean("switch_snow_fall", false));
        switchSnowFall.setOnCheckedChangeListener(new NowPlayingSwitchListener(this, 1));

        findViewById(R.id.ll_now_playing).setOnClickListener(new NowPlayingClickListener(this, 1));

        TextView blurAmount = findViewById(R.id.tv_blur_now);
        SeekBar blurListener = findViewById(R.id.sb_blur_now);
        // The range is 0 to 80 and is set before setProgress, since progress is clamped to the
        // current max; blur_amount defaults to 50 when unset.
        blurListener.setMax(80);
        blurListener.setProgress(((SharedPreferences) preferences.sharedPreferences).getInt("blur_amount", 50));
        blurAmount.setText(String.valueOf(((SharedPreferences) preferences.sharedPreferences).getInt("blur_amount", 50)));

        // Attached after the initial progress and label are set. Code 1 here and 0 on the
        // drive-mode screen are what separate the two uses of BlurSeekBarListener.
        blurListener.setOnSeekBarChangeListener(new BlurSeekBarListener(this, blurAmount, 1));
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
