package app.callbacks;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lantevik.voxradio.activity.NotificationActivity;
import lantevik.voxradio.activity.PodcastsByActivity;
import lantevik.voxradio.activity.RadioByActivity;

/**
 * Asks for the next page once the last row is visible, unless a page is loading or the list is
 * complete. Mode 0 NotificationActivity (complete: isFinished), 1 PodcastsByActivity (complete:
 * the page last asked for added nothing, so its last row is still the same), 2 RadioByActivity
 * (complete: isCached; no paging while the rows are a search filter).
 */
public final class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private final Object activity;
    private final LinearLayoutManager layoutManager;
    private final int mode;
    private Object lastRowAsked;

    public EndlessScrollListener(Object activity, LinearLayoutManager layoutManager, int mode) {
        this.activity = activity;
        this.layoutManager = layoutManager;
        this.mode = mode;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int last = layoutManager.findLastVisibleItemPosition();
        if (last == RecyclerView.NO_POSITION || last != layoutManager.getItemCount() - 1) {
            return;
        }
        if (mode == 0) {
            NotificationActivity a = (NotificationActivity) activity;
            if (!a.isLoading && !a.isFinished) {
                a.loadNotifications();
            }
        } else if (mode == 2) {
            RadioByActivity a = (RadioByActivity) activity;
            if (!a.isLoading && !a.isCached && a.adapter.posts == a.radioList) {
                a.loadRadios();
            }
        } else {
            PodcastsByActivity a = (PodcastsByActivity) activity;
            if (!a.isLoading && a.items.get(last) != lastRowAsked) {
                lastRowAsked = a.items.get(last);
                a.loadPodcasts();
            }
        }
    }
}
