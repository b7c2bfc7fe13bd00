/*
 * Looks up one episode row's views once, so binding code and the ad listeners read them from
 * fields.
 */
package app.radio.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.shoutcast.widgets.radio.R;

/**
 * Views of one podcast episode row and its native-ad slot.
 */
public final class PodcastViewHolder extends RecyclerView.ViewHolder {

    public final TextView textTitle, textDate;
    public final ImageView imageCover, imagePlay;
    public final View rowLayout;
    /**
     * This is the slot that AdListener and AdLoadListener fill or hide when an adapter is not a
     * PostAdapter.
     */
    public final ViewGroup adContainer;

    public PodcastViewHolder(View v) {
        super(v);
        textTitle = v.findViewById(R.id.tv_podcast_title);
        textDate = v.findViewById(R.id.tv_podcast_date);
        imageCover = v.findViewById(R.id.iv_podcast);
        imagePlay = v.findViewById(R.id.iv_podcast_play);
        rowLayout = v.findViewById(R.id.ll_podcast_row);
        adContainer = v.findViewById(R.id.ll_podcast_ad);
    }
}
