package listener;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lantevik.voxradio.activity.RadioByActivity;

/**
 * Shows RadioByActivity's "to top" button once the list is scrolled down.
 */
public final class ScrollStateListener extends RecyclerView.OnScrollListener {

    private final RadioByActivity activity;
    private final LinearLayoutManager layoutManager;

    public ScrollStateListener(RadioByActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        activity.fab.setVisibility(layoutManager.findFirstVisibleItemPosition() > 0 ? View.VISIBLE : View.GONE);
    }
}
