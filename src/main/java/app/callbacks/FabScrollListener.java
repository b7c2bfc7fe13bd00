package app.callbacks;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shoutcast.widgets.radio.R;

import lantevik.voxradio.activity.PodcastsByActivity;

/**
 * PodcastsByActivity's scroll buttons: "to top" shows once the list is scrolled down, "down"
 * while the last row is not in view.
 */
public final class FabScrollListener extends RecyclerView.OnScrollListener {

    private final PodcastsByActivity activity;
    private final LinearLayoutManager layoutManager;

    public FabScrollListener(PodcastsByActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        boolean atEnd = layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1;
        activity.fab.setVisibility(layoutManager.findFirstVisibleItemPosition() > 0 ? View.VISIBLE : View.GONE);
        activity.findViewById(R.id.fab_d).setVisibility(atEnd ? View.GONE : View.VISIBLE);
    }
}
