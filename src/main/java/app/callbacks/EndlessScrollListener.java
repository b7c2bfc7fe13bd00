package app.callbacks;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.Dispatcher;
import asynctask.LoadPodcastsTask;
import config.AppConfig;
import lantevik.voxradio.activity.NotificationActivity;
import lantevik.voxradio.activity.PodcastsByActivity;

/**
 * Asks for the next page once the last row is visible, unless a page is loading or the list is
 * complete. Mode 0 NotificationActivity (complete: isFinished), 1 PodcastsByActivity (complete:
 * the page last asked for added nothing, so its last row is still the same).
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
        } else {
            PodcastsByActivity a = (PodcastsByActivity) activity;
            if (!a.isLoading && a.items.get(last) != lastRowAsked) {
                lastRowAsked = a.items.get(last);
                loadPodcasts(a);
            }
        }
    }

    /**
     * Loads PodcastsByActivity's current page: of the category, or of the search results
     * (AppConfig.searchText) while searching. Offline, the screen's own load shows the message.
     */
    public static void loadPodcasts(PodcastsByActivity a) {
        if (!a.isSearching || !a.apiHelper.isNetworkAvailable()) {
            a.loadPodcasts();
            return;
        }
        new LoadPodcastsTask(new Dispatcher(a, 9), a.apiHelper.getApiRequest("get_podcasts_by", a.page,
                a.categoryId, "", AppConfig.searchText, "", a.prefManager.getUserId(),
                "", "", "", "", "", "", "", null)).execute();
    }
}
