package app.radio.list;

import android.widget.Toast;

import com.shoutcast.widgets.radio.R;

import listeners.ResultListener;
import model.Post;

/**
 * Reply of a row's favourite toggle: the server says whether the station was added or removed,
 * the post takes that state and the rows are rebound (a failed request restores the heart).
 */
public final class FavouriteTask implements ResultListener {

    private final PostAdapter adapter;
    private final Post post;

    public FavouriteTask(PostAdapter adapter, int position) {
        this.adapter = adapter;
        this.post = adapter.posts.get(position);
    }

    @Override
    public void onStart() {
        // The heart already shows the new state; the reply confirms or restores it.
    }

    @Override
    public void onResponse(String status, String isSoltLogin, String msg) {
        if ("1".equals(status) && "1".equals(isSoltLogin)) {
            post.isFavourite = "Added to Favourite".equals(msg);
        } else if (msg.isEmpty()) {
            msg = adapter.context.getString(R.string.err_server_not_connected);
        }
        adapter.notifyDataSetChanged();
        Toast.makeText(adapter.context, msg, Toast.LENGTH_SHORT).show();
    }
}
