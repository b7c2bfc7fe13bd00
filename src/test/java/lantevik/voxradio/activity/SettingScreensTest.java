/*
 * Checks the settings screens one behaviour per test. Theme buttons save a page and a mode through
 * ThemeEngine and recreate SettingActivity with the chosen label highlighted. The cache row
 * empties both cache folders, and the drive-mode and now-playing sub-screens save their choices
 * and show them again when reopened. The terms and privacy rows open WebActivity. setUp builds a
 * new SettingActivity controller for each test, and clickTheme reads the controller's current
 * activity because a theme change replaces it.
 */
package lantevik.voxradio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.nemosofts.theme.ThemeEngine;
import androidx.viewpager.widget.ViewPager;

import com.shoutcast.widgets.radio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import config.AppConfig;
import prefs.SessionManager;
import testsupport.Host;
import theme.ThemeColors;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    private ActivityController<SettingActivity> settings;

    @Before
    public void setUp() {
        settings = Robolectric.buildActivity(SettingActivity.class);
    }

    /**
     * Clicks a theme button and idles the looper so the recreate happens, then asserts that the
     * controller now holds a new instance and returns it.
     */
    private SettingActivity clickTheme(int id) {
        SettingActivity before = settings.get();
        before.findViewById(id).performClick();
        Host.idle();
        assertNotSame(before, settings.get());
        return settings.get();
    }

    @Test
    public void themeButtonsSaveModeAndPageAndRecreateWithTheHighlight() {
        SettingActivity activity = settings.setup().get();
        // The chosen theme's label is white and the others use the theme's text colour; classic is
        // the starting choice.
        assertEquals(Color.WHITE, activity.classicText.getCurrentTextColor());

        activity = clickTheme(R.id.tv_dark);
        // This engine reads the saved values on every call, so the same instance reports each
        // later choice.
        ThemeEngine engine = new ThemeEngine(activity);
        // The theme pages are classic 0, dark 1 and dark grey 2; theme mode is on for dark and off
        // for classic.
        assertEquals(1, engine.getThemePage());
        assertTrue(engine.getIsThemeMode());
        assertEquals(Color.WHITE, activity.darkText.getCurrentTextColor());
        assertEquals(ThemeColors.getTextColor(activity), activity.classicText.getCurrentTextColor());

        activity = clickTheme(R.id.tv_dark_grey);
        assertEquals(2, engine.getThemePage());
        assertEquals(Color.WHITE, activity.darkGreyText.getCurrentTextColor());
        assertEquals(ThemeColors.getTextColor(activity), activity.darkText.getCurrentTextColor());

        activity = clickTheme(R.id.tv_classic);
        assertEquals(0, engine.getThemePage());
        assertFalse(engine.getIsThemeMode());
        assertEquals(Color.WHITE, activity.classicText.getCurrentTextColor());
    }

    @Test
    public void cacheRowClearsBothCachesAndShowsTheNewSize() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // 2048 bytes in the internal cache plus 1024 bytes in a subfolder of the external cache
        // make 3072 bytes, shown as 3 kB.
        Files.write(new File(app.getCacheDir(), "a.bin").toPath(), new byte[2048]);
        File sub = new File(app.getExternalCacheDir(), "img");
        sub.mkdirs();
        Files.write(new File(sub, "b.bin").toPath(), new byte[1024]);
        SettingActivity activity = settings.setup().get();
        assertEquals("3 kB", activity.cacheSizeText.getText().toString());

        // Clearing runs behind the progress dialog; afterwards the size is recomputed as 0 Bytes
        // and the dialog is closed.
        activity.findViewById(R.id.ll_cache).performClick();
        assertTrue(activity.progressDialog.isShowing());
        Host.waitFor(() -> activity.cacheSizeText.getText().toString().equals("0 Bytes"));
        assertFalse(activity.progressDialog.isShowing());
        // Both folders end up empty, including the img subfolder itself.
        assertEquals(0, activity.getCacheDir().list().length);
        assertEquals(0, activity.getExternalCacheDir().list().length);
    }

    @Test
    public void driveModeSavesSwitchesAndBlurAndShowsThemOnReopen() throws Exception {
        SettingActivity activity = settings.setup().get();
        activity.findViewById(R.id.ll_drive).performClick();
        SettingDriveModeActivity drive = Host.next(activity);
        // Each click turns a switch from off to on.
        drive.findViewById(R.id.switch_drive_color).performClick();
        drive.findViewById(R.id.switch_keep_screen).performClick();
        SeekBar blur = drive.findViewById(R.id.sb_blur);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(blur).getOnSeekBarChangeListener();
        // The blur label follows the bar while it is dragged, but the value is only saved on
        // stop-tracking, so the preference keeps its default of 5 until then.
        listener.onStartTrackingTouch(blur);
        blur.setProgress(12);
        assertEquals("12", ((TextView) drive.findViewById(R.id.tv_blur)).getText().toString());
        SharedPreferences prefs = (SharedPreferences) new SessionManager(drive).sharedPreferences;
        assertEquals(5, prefs.getInt("blur_amount_drive", 5));
        listener.onStopTrackingTouch(blur);
        assertEquals(12, prefs.getInt("blur_amount_drive", 5));

        // A fresh screen reads the saved values back: both clicked switches are on, the untouched
        // snow-fall switch is off and blur is 12.
        SettingDriveModeActivity again = Robolectric.buildActivity(SettingDriveModeActivity.class).setup().get();
        assertTrue(((Switch) again.findViewById(R.id.switch_drive_color)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.switch_drive_snow_fall)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.switch_keep_screen)).isChecked());
        assertEquals(12, ((SeekBar) again.findViewById(R.id.sb_blur)).getProgress());
        assertEquals("12", ((TextView) again.findViewById(R.id.tv_blur)).getText().toString());
    }

    @Test
    public void nowPlayingChooserSavesTheScreenAndOpensOnIt() throws Exception {
        SettingActivity activity = settings.setup().get();
        activity.findViewById(R.id.ll_now_playing).performClick();
        SettingNowPlayingActivity nowPlaying = Host.next(activity);
        // The flag is cleared first so the next assertion shows that the volume switch itself sets
        // it.
        AppConfig.refreshRequired = false;
        nowPlaying.findViewById(R.id.switch_volume).performClick();
        // The volume-key switch starts on, and one click turns it off.
        assertFalse(nowPlaying.preferences.isVolumeKeyControlEnabled());
        assertTrue(AppConfig.refreshRequired);

        nowPlaying.findViewById(R.id.ll_now_playing).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewPager) dialog.findViewById(R.id.now_playing_screen_view_pager)).setCurrentItem(4);
        dialog.findViewById(R.id.tv_submit_btn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(5, nowPlaying.preferences.getNowPlayingScreen());
        assertEquals("5", nowPlaying.preferences.getPlayerStyle());
        assertEquals(4, AppConfig.playingScreenId);

        // Reopened, the volume switch is off and the chooser opens on page 4.
        SettingNowPlayingActivity again = Robolectric.buildActivity(SettingNowPlayingActivity.class).setup().get();
        assertFalse(((Switch) again.findViewById(R.id.switch_volume)).isChecked());
        again.findViewById(R.id.ll_now_playing).performClick();
        ViewPager pager = ShadowDialog.getLatestDialog().findViewById(R.id.now_playing_screen_view_pager);
        assertEquals(4, pager.getCurrentItem());
    }

    @Test
    public void pageRowsOpenWebActivityOnTheirAddresses() throws Exception {
        // The terms and privacy rows each open WebActivity on their own page address, with the
        // row's title shown in the toolbar.
        SettingActivity activity = settings.setup().get();
        activity.findViewById(R.id.ll_terms).performClick();
        WebActivity web = Host.next(activity);
        assertEquals("https://app-site.example/app/terms.php", shadowOf(web.webView).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.terms_and_conditions), ((Toolbar) web.findViewById(R.id.toolbar)).getTitle().toString());

        activity.findViewById(R.id.ll_privacy).performClick();
        web = Host.next(activity);
        assertEquals("https://app-site.example/app/privacy_policy.php", shadowOf(web.webView).getLastLoadedUrl());
    }
}
