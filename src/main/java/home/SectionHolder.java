/*
 * Holds one station card's image, title and subtitle views, looked up once by id so that binding a
 * row later only fills these fields.
 */
package home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.shoutcast.widgets.radio.R;

/**
 * A station card of a home section.
 */
public class SectionHolder extends RecyclerView.ViewHolder {

    public final ImageView image;
    public final TextView title, subtitle;

    /**
     * The view must be inflated from a layout holding all three ids; a missing one leaves its
     * field null.
     */
    public SectionHolder(View view) {
        super(view);
        image = view.findViewById(R.id.iv_home_item);
        title = view.findViewById(R.id.tv_home_item);
        subtitle = view.findViewById(R.id.tv_home_item_sub);
    }
}
