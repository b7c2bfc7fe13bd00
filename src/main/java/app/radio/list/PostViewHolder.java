/*
 * Finds a station row's views once, for the adapter's bind code and the ad listeners. The row's ad
 * slot is reached through adContainer.
 */
package app.radio.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.like.LikeButton;
import com.shoutcast.widgets.radio.R;

/**
 * Views of one station row and its native-ad slot. The row's layout carries this holder as its
 * tag, so a tap on it can be traced back to the holder.
 */
public final class PostViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleText, categoryText, viewsText, rankText, ratingText;
    public final LikeButton likeButton;
    /**
     * Held as plain View; only clicks and visibility are needed, so any view class in the layout
     * fits.
     */
    public final View badgeView, itemLayout, moreButton;
    public final ImageView radioImage;
    public final RatingBar ratingBar;
    /**
     * The playing indicator; bind code starts or stops its bars.
     */
    public final EqualizerBarsView equalizer;
    /**
     * AdListener in mode 4 and AdLoadListener with a PostAdapter put their ad views here.
     */
    public final ViewGroup adContainer;

    public PostViewHolder(View v) {
        super(v);
        titleText = v.findViewById(R.id.tv_radio_title);
        categoryText = v.findViewById(R.id.tv_radio_cat);
        viewsText = v.findViewById(R.id.tv_radio_views);
        rankText = v.findViewById(R.id.tv_radio_rank);
        ratingText = v.findViewById(R.id.tv_radio_rating);
        likeButton = v.findViewById(R.id.like_radio);
        badgeView = v.findViewById(R.id.tv_radio_badge);
        itemLayout = v.findViewById(R.id.rl_radio_item);
        moreButton = v.findViewById(R.id.iv_radio_more);
        radioImage = v.findViewById(R.id.iv_radio);
        ratingBar = v.findViewById(R.id.rb_radio);
        equalizer = v.findViewById(R.id.eq_radio);
        adContainer = v.findViewById(R.id.ll_radio_ad);
        // Set after every field is assigned, so a holder read back from the tag has all its views.
        itemLayout.setTag(this);
    }
}
