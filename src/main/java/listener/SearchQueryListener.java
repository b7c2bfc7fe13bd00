package listener;

import androidx.appcompat.widget.SearchView;

import java.util.ArrayList;
import java.util.List;

import lantevik.voxradio.activity.RadioByActivity;
import model.Post;

/**
 * RadioByActivity's search: as the text changes, the rows become the loaded stations whose title
 * contains it (any case); an empty text shows the whole list again. Taps still play the station
 * from the whole list (RowClickListener maps a row to its index there).
 */
public final class SearchQueryListener implements SearchView.OnQueryTextListener {

    private final RadioByActivity activity;

    public SearchQueryListener(RadioByActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return onQueryTextChange(query);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (activity.adapter == null) {
            return false;
        }
        String text = newText.trim().toLowerCase();
        List<Post> matches = new ArrayList<>();
        for (Post post : activity.adapter.originalPosts) {
            if (post.title.toLowerCase().contains(text)) {
                matches.add(post);
            }
        }
        activity.adapter.posts = text.isEmpty() ? activity.adapter.originalPosts : matches;
        activity.adapter.notifyDataSetChanged();
        return true;
    }
}
