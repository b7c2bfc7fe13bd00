package app.radio.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.shoutcast.widgets.radio.R;

/**
 * Views of one recording row: play and pause (one shown at a time) and the options popup anchor.
 */
public final class ItemHolder extends RecyclerView.ViewHolder {

    public final TextView title;
    public final ImageView playButton, pauseButton, optionsButton;

    public ItemHolder(View v) {
        super(v);
        title = v.findViewById(R.id.tv_rec_title);
        playButton = v.findViewById(R.id.iv_rec_play);
        pauseButton = v.findViewById(R.id.iv_rec_pause);
        optionsButton = v.findViewById(R.id.iv_rec_option);
    }
}
