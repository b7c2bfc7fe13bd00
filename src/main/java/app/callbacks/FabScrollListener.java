package app.callbacks;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shoutcast.widgets.radio.R;

import lantevik.voxradio.activity.NSoftsPlayerActivity;

/**
 * A list screen's scroll buttons (PodcastsByActivity, RadioByActivity): "to top" shows once the
 * list is scrolled down, "down", where the screen has one, while the last row is not in view.
 */
public final class FabScrollListener extends RecyclerView.OnScrollListener {

    private final NSoftsPlayerActivity activity;
    private final LinearLayoutManager layoutManager;

    public FabScrollListener(NSoftsPlayerActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        boolean atEnd = layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1;
        activity.findViewById(R.id.fab).setVisibility(layoutManager.findFirstVisibleItemPosition() > 0 ? View.VISIBLE : View.GONE);
        View down = activity.findViewById(R.id.fab_d);
        if (down != null) {
            down.setVisibility(atEnd ? View.GONE : View.VISIBLE);
        }
    }
}
