package listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lantevik.voxradio.activity.RadioByActivity;

/**
 * RadioByActivity's paging (mode 2): once the last row is visible, the next page is asked for,
 * unless one is loading, the list is complete (isCached) or the rows are a search filter.
 */
public final class PagingScrollListener extends RecyclerView.OnScrollListener {

    private final RadioByActivity activity;
    private final LinearLayoutManager layoutManager;

    public PagingScrollListener(RadioByActivity activity, LinearLayoutManager layoutManager, int mode) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int last = layoutManager.findLastVisibleItemPosition();
        if (last != RecyclerView.NO_POSITION && last == layoutManager.getItemCount() - 1
                && !activity.isLoading && !activity.isCached && activity.adapter.posts == activity.radioList) {
            activity.loadRadios();
        }
    }
}
