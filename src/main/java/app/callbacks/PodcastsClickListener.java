package app.callbacks;

import android.view.View;

import lantevik.voxradio.activity.PodcastsByActivity;

/**
 * PodcastsByActivity's buttons: 0 back to the top, 1 down to the last row (which asks for the
 * next page), 2 retry from the empty state: the category's list, also after a search.
 */
public final class PodcastsClickListener implements View.OnClickListener {

    private final PodcastsByActivity activity;
    private final int mode;

    public PodcastsClickListener(PodcastsByActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0 -> activity.recyclerView.smoothScrollToPosition(0);
            case 1 -> activity.recyclerView.smoothScrollToPosition(Math.max(0, activity.items.size() - 1));
            default -> {
                // The empty state shows only with no rows, so this starts again from page 1.
                activity.isSearching = false;
                activity.loadPodcasts();
            }
        }
    }
}
