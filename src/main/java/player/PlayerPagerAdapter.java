/*
 * Builds the player's swipe pages straight from the shared play list, one vertical layout per item
 * holding a square artwork view and a centred title. getCount reads the list size on each call, so
 * the page count follows the list as it changes.
 */
package player;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.shoutcast.widgets.radio.R;
import com.squareup.picasso.Picasso;

import config.AppConfig;
import lantevik.voxradio.activity.NSoftsPlayerActivity;
import model.Post;

/**
 * One page per item of AppConfig.playList: its artwork and title. listId is the list the pages
 * were last built from.
 */
public class PlayerPagerAdapter extends PagerAdapter {

    private final NSoftsPlayerActivity activity;
    /**
     * Starts as the list id current when the adapter is created.
     */
    public String listId = AppConfig.currentListId;

    public PlayerPagerAdapter(NSoftsPlayerActivity activity) {
        this.activity = activity;
    }

    // The pages are built from the current list, so its id is recorded here.
    @Override
    public int getCount() {
        listId = AppConfig.currentListId;
        return AppConfig.playList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // position must be below the size that getCount last reported, or get throws.
        Post post = AppConfig.playList.get(position);
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        ImageView art = new ImageView(activity);
        art.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 220 dp in pixels: at density 2.0 the art is 440 px square; the cast drops any fraction.
        int size = (int) (220 * activity.getResources().getDisplayMetrics().density);
        page.addView(art, new LinearLayout.LayoutParams(size, size));
        TextView title = new TextView(activity);
        title.setText(post.title);
        title.setGravity(Gravity.CENTER);
        page.addView(title);
        // Picasso rejects an empty path with an exception, so a null or empty url is passed as
        // null, which shows the placeholder.
        Picasso.get().load(post.imageUrl == null || post.imageUrl.isEmpty() ? null : post.imageUrl)
                .placeholder(R.drawable.material_design_default).into(art);
        // The adapter, not the pager, must add the page to the container.
        container.addView(page);
        return page;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as its key.
        return view == object;
    }
}
