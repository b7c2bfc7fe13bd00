/*
 * Seven fixed pages. Each page is a centred TextView created when the pager asks for it. The view
 * itself is returned as the page key.
 */
package app.radio.list;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import lantevik.voxradio.activity.SettingNowPlayingActivity;

/**
 * The seven now-playing screens of the chooser, each page a plain "Screen n" preview.
 */
public final class NowPlayingScreenAdapter extends PagerAdapter {

    private final SettingNowPlayingActivity activity;

    public NowPlayingScreenAdapter(SettingNowPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return 7;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView page = new TextView(activity);
        // The label is one-based: position 0 reads "Screen 1".
        page.setText("Screen " + (position + 1));
        page.setGravity(Gravity.CENTER);
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return page;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works by identity because instantiateItem returns the page view itself as its key.
        return view == object;
    }
}
