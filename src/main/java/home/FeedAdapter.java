package home;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.shoutcast.widgets.radio.R;

import java.util.List;

/**
 * A vertical list of groups (categories, countries, podcast categories) as rows; taps go
 * through RowClickListener mode 3.
 */
public class FeedAdapter extends SectionAdapter {

    public FeedAdapter(List posts, Listener listener) {
        super(posts, listener);
    }

    @Override
    public SectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FeedHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_feed, parent, false));
    }

    @Override
    int clickMode() {
        return 3;
    }
}
