/*
 * The mode is fixed when the listener is made, and onClick switches on it for each tap. Theme
 * modes pass a dark flag and a page index to SettingActivity.applyTheme. Screen modes start the
 * matching activity. Page modes share openPage, which builds a WebActivity intent from SITE plus a
 * page file name and a title.
 */
package callbacks;

import android.content.Intent;
import android.view.View;

import com.shoutcast.widgets.radio.R;

import lantevik.voxradio.activity.NotificationActivity;
import lantevik.voxradio.activity.SettingActivity;
import lantevik.voxradio.activity.SettingDriveModeActivity;
import lantevik.voxradio.activity.SettingNowPlayingActivity;
import lantevik.voxradio.activity.WebActivity;

/**
 * Clicks of the settings screen: 0 back; 1..4 the theme buttons (classic, dark grey, dark blue,
 * dark: pages 0, 2, 3, 1); 5..7 the notification, now playing and drive mode screens; 8..11 the
 * about, privacy policy, terms and privacy data pages.
 */
public final class SettingClickListener implements View.OnClickListener {

    /**
     * Every page name is appended to this base; "about.php" yields SITE followed by "about.php".
     */
    private static final String SITE = "https://app-site.example/app/";
    private final int mode;
    private final SettingActivity activity;

    public SettingClickListener(SettingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0 -> activity.finish();
            // Only the classic theme passes false. Page indices do not follow the mode order: mode
            // 4 maps to page 1, and modes 2 and 3 map to pages 2 and 3.
            case 1 -> activity.applyTheme(false, 0);
            case 2 -> activity.applyTheme(true, 2);
            case 3 -> activity.applyTheme(true, 3);
            case 4 -> activity.applyTheme(true, 1);
            case 5 -> activity.startActivity(new Intent(activity, NotificationActivity.class));
            case 6 -> activity.startActivity(new Intent(activity, SettingNowPlayingActivity.class));
            case 7 -> activity.startActivity(new Intent(activity, SettingDriveModeActivity.class));
            // The title here is a literal, while modes 9 and 10 read theirs from string resources.
            case 8 -> openPage("about.php", "About");
            case 9 -> openPage("privacy_policy.php", activity.getString(R.string.privacy_policy));
            case 10 -> openPage("terms.php", activity.getString(R.string.terms_and_conditions));
            // Besides 11, any mode outside 0..10 also lands here.
            default -> openPage("privacy_data.php", "Privacy choices");
        }
    }

    private void openPage(String page, String title) {
        Intent intent = new Intent(activity, WebActivity.class);
        // The URL and the title travel as the "web_url" and "page_title" extras.
        intent.putExtra("web_url", SITE + page);
        intent.putExtra("page_title", title);
        activity.startActivity(intent);
    }
}
