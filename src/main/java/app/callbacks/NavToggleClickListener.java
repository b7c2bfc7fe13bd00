package app.callbacks;

import android.view.View;

import com.shoutcast.widgets.radio.R;

import fragments.SectionFragment;
import lantevik.voxradio.activity.MainActivity;

/**
 * A bottom toggle (0..4 = home, latest, most = trending, category, restore = recently) opens its
 * section, as the drawer item of the same section does.
 */
public class NavToggleClickListener implements View.OnClickListener {

    // Drawer item, title (the section's tag) and toggle index of each section, toggles first.
    private static final int[][] SECTIONS = {
            {R.id.nav_home, R.string.nav_home, 0}, {R.id.nav_latest, R.string.latest, 1},
            {R.id.nav_trending, R.string.trending, 2}, {R.id.nav_categories, R.string.categories, 3},
            {R.id.nav_recently, R.string.recently, 4}, {R.id.nav_countries, R.string.countries, 5},
            {R.id.nav_podcasts, R.string.podcasts, 5}};

    private final MainActivity activity;
    private final int index;

    public NavToggleClickListener(MainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        open(activity, SECTIONS[index][0]);
    }

    /**
     * Shows the section of a drawer item and marks its item and toggle; other items are left alone.
     * Home is the dashboard under every section, so emptying the section stack shows it.
     */
    public static void open(MainActivity activity, int menuId) {
        for (int[] section : SECTIONS) {
            if (section[0] == menuId) {
                String title = activity.getString(section[1]);
                if (section[2] == 0) {
                    while (activity.fragmentManager.getBackStackEntryCount() > 0) {
                        activity.fragmentManager.popBackStackImmediate();
                    }
                    activity.getSupportActionBar().setTitle(title);
                } else {
                    activity.replaceFragment(new SectionFragment(section[1]), title, activity.fragmentManager);
                }
                activity.navigationView.setCheckedItem(menuId);
                activity.updateBadges(section[2]);
            }
        }
    }
}
