/*
 * Builds the settings screen: it shows the combined size of the internal and external cache
 * directories, highlights the button for the stored theme page, and wires each settings row and
 * theme button to a click listener with its own numeric code. getDirectorySize walks a directory
 * tree recursively to total the file lengths, and onCreate formats that total into a readable unit
 * string. applyTheme stores a new theme mode and page through the shared ThemeEngine, sets
 * AppConfig.refreshRequired and recreates the activity, so onCreate runs again and repaints the
 * highlight from the stored page.
 */
package lantevik.voxradio.activity;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import callbacks.ClearCacheClickListener;
import androidx.appcompat.widget.Toolbar;
import androidx.nemosofts.AppCompatActivity;
import androidx.nemosofts.theme.ThemeEngine;

import callbacks.SettingClickListener;

import theme.ThemeColors;

import com.shoutcast.widgets.radio.R;

import androidx.core.content.ContextCompat;

import config.AppConfig;

import helpers.ActivityHelper;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Objects;

public class SettingActivity extends AppCompatActivity {

    public final static int defaultCode = 0;
    /**
     * Non-cancelable dialog that carries the clearing-cache message; it is configured in onCreate
     * but never shown by this class itself.
     */
    public ProgressDialog progressDialog;
    /**
     * Holds the stored theme mode and page: onCreate reads the page from it, and applyTheme writes
     * both.
     */
    public ThemeEngine themeEngine;
    public ImageView darkModeImage;
    public TextView cacheSizeText;
    public TextView classicText;
    public TextView darkBlueText;
    public TextView darkText;
    /**
     * The four theme buttons: onCreate gives the one that matches the stored page the accent
     * background and white text, and gives the other three the bordered background and the theme
     * text color.
     */
    public TextView darkGreyText;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.applyLocale(this);
        ActivityHelper.applyThemeMode(this);

        // The toolbar id comes from the ads library's R class. The navigation click goes to
        // SettingClickListener with code 0, and it is attached whether or not an action bar was
        // installed.
        Toolbar toolbar = findViewById(com.wortise.ads.R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled();
        }
        toolbar.setNavigationOnClickListener(new SettingClickListener(this, 0));

        themeEngine = new ThemeEngine(this);

        progressDialog = new ProgressDialog(this, R.style.dialogTheme);
        progressDialog.setMessage(getString(R.string.clearing_cache));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        classicText = findViewById(R.id.tv_classic);
        darkGreyText = findViewById(R.id.tv_dark_grey);
        darkText = findViewById(R.id.tv_dark);
        darkBlueText = findViewById(R.id.tv_dark_blue);
        darkModeImage = findViewById(R.id.iv_dark_mode);
        cacheSizeText = findViewById(R.id.tv_cachesize);

        // An animation failure only prints a stack trace, so onCreate still finishes the rest of
        // the setup.
        try {
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(darkModeImage, View.ALPHA, 0f, 1f);
            fadeIn.setDuration(1500);
            fadeIn.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Either directory can fail to list; getDirectorySize then contributes 0 for it, so the
        // sum counts only what could be read.
        long cacheSize = getDirectorySize(getCacheDir()); // Internal cache
        cacheSize += getDirectorySize(getExternalCacheDir()); // External cache

        String sizeText;
        // Zero, which includes the case where neither directory could be read, skips the log math,
        // since log10(0) is negative infinity.
        if (cacheSize <= 0) {
            sizeText = "0 Bytes";
        } else {
            String[] units = {"Bytes", "kB", "MB", "GB", "TB"};
            // digitGroups is the highest power of 1024 not above the size. For 1536 bytes,
            // log10(1536)/log10(1024) is about 1.06, which is cast to 1, so 1536 / 1024 = 1.5 is
            // shown as "1.5 kB". For 500 bytes the value is 0, giving "500 Bytes".
            int digitGroups = (int) (Math.log10(cacheSize) / Math.log10(1024));
            // The pattern keeps at most one decimal digit and drops a zero fraction, so 2.34 shows
            // as "2.3" and 2.0 as "2".
            sizeText = new DecimalFormat("#,##0.#").format(cacheSize / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
        }
        cacheSizeText.setText(sizeText);

        // Pages 0 to 3 map to classic, dark, dark grey and dark blue. Any other value leaves the
        // buttons and the image as the layout defines them.
        int themePage = themeEngine.getThemePage();

        if (themePage == 0){
            classicText.setBackgroundResource(R.drawable.btn_accent);
            darkGreyText.setBackgroundResource(R.drawable.btn_border_bg);
            darkBlueText.setBackgroundResource(R.drawable.btn_border_bg);
            darkText.setBackgroundResource(R.drawable.btn_border_bg);
            classicText.setTextColor(ContextCompat.getColor(this, com.wortise.ads.R.color.white));
            darkGreyText.setTextColor(ThemeColors.getTextColor(this));
            darkBlueText.setTextColor(ThemeColors.getTextColor(this));
            darkText.setTextColor(ThemeColors.getTextColor(this));

            darkModeImage.setImageResource(R.drawable.classic);
        } else if (themePage == 1){
            classicText.setBackgroundResource(R.drawable.btn_border_bg);
            darkGreyText.setBackgroundResource(R.drawable.btn_border_bg);
            darkBlueText.setBackgroundResource(R.drawable.btn_border_bg);
            darkText.setBackgroundResource(R.drawable.btn_accent);
            classicText.setTextColor(ThemeColors.getTextColor(this));
            darkGreyText.setTextColor(ThemeColors.getTextColor(this));
            darkBlueText.setTextColor(ThemeColors.getTextColor(this));
            darkText.setTextColor(ContextCompat.getColor(this, com.wortise.ads.R.color.white));

            darkModeImage.setImageResource(R.drawable.dark);
        } else if (themePage == 2){
            classicText.setBackgroundResource(R.drawable.btn_border_bg);
            darkGreyText.setBackgroundResource(R.drawable.btn_accent);
            darkBlueText.setBackgroundResource(R.drawable.btn_border_bg);
            darkText.setBackgroundResource(R.drawable.btn_border_bg);
            classicText.setTextColor(ThemeColors.getTextColor(this));
            darkGreyText.setTextColor(ContextCompat.getColor(this, com.wortise.ads.R.color.white));
            darkBlueText.setTextColor(ThemeColors.getTextColor(this));
            darkText.setTextColor(ThemeColors.getTextColor(this));

            darkModeImage.setImageResource(R.drawable.dark_grey);
        }else if (themePage == 3){
            classicText.setBackgroundResource(R.drawable.btn_border_bg);
            darkGreyText.setBackgroundResource(R.drawable.btn_border_bg);
            darkBlueText.setBackgroundResource(R.drawable.btn_accent);
            darkText.setBackgroundResource(R.drawable.btn_border_bg);
            classicText.setTextColor(ThemeColors.getTextColor(this));
            darkGreyText.setTextColor(ThemeColors.getTextColor(this));
            darkBlueText.setTextColor(ContextCompat.getColor(this, com.wortise.ads.R.color.white));
            darkText.setTextColor(ThemeColors.getTextColor(this));

            darkModeImage.setImageResource(R.drawable.dark_blue);
        }

        // Rows are told apart only by the integer code passed with this activity to
        // SettingClickListener; the cache row uses ClearCacheClickListener instead.
        findViewById(R.id.ll_notifications).setOnClickListener(new SettingClickListener(this, 5));
        findViewById(R.id.ll_now_playing).setOnClickListener(new SettingClickListener(this, 6));
        findViewById(R.id.ll_drive).setOnClickListener(new SettingClickListener(this, 7));
        findViewById(R.id.ll_about).setOnClickListener(new SettingClickListener(this, 8));
        findViewById(R.id.ll_privacy).setOnClickListener(new SettingClickListener(this, 9));
        findViewById(R.id.ll_terms).setOnClickListener(new SettingClickListener(this, 10));
        findViewById(R.id.ll_privacy_data).setOnClickListener(new SettingClickListener(this, 11));
        findViewById(R.id.ll_cache).setOnClickListener(new ClearCacheClickListener(this, 7));

        // Button codes go 1, 2, 3 for classic, dark grey and dark blue, then 4 for dark. This is
        // not the order of the page numbers above, where dark is page 1.
        classicText.setOnClickListener(new SettingClickListener(this, 1));
        darkGreyText.setOnClickListener(new SettingClickListener(this, 2));
        darkBlueText.setOnClickListener(new SettingClickListener(this, 3));
        darkText.setOnClickListener(new SettingClickListener(this, 4));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow finishes the activity; any other item goes to the base class.
        if (item.getItemId() == android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sums file lengths under dir, recursing into subdirectories. A null dir, or one whose
     * listFiles returns null, throws inside the try, so the method prints the trace and returns 0.
     * An exception partway through returns the sum gathered so far, and empty directories add
     * nothing.
     */
    public static long getDirectorySize(File dir) {
        long size = 0;
        try {
            for (File file : Objects.requireNonNull(dir.listFiles())) {
                if (file != null && file.isDirectory()) {
                    size += getDirectorySize(file);
                } else if (file != null && file.isFile()) {
                    size += file.length();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Mode and page are saved before recreate(), because the recreated activity reads the page
     * back in onCreate. refreshRequired is raised so code that reads AppConfig can see that the
     * theme changed.
     */
    public final void applyTheme(Boolean isDark, int themePage) {
        themeEngine.setThemeMode(isDark);
        themeEngine.setThemePage(themePage);
        AppConfig.refreshRequired = true;
        recreate();
    }
}
