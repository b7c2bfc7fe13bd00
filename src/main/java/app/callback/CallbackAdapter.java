package app.callback;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.shoutcast.widgets.radio.R;

import org.json.JSONObject;

import java.util.ArrayList;

import app.radio.list.PostAdapter;
import config.AppConfig;
import interfaces.PodcastsCallback;
import lantevik.voxradio.activity.NSoftsPlayerActivity;
import lantevik.voxradio.activity.RadioByActivity;
import listener.RadioItemListener;
import listeners.ResultListener;
import model.Post;
import toasts.ToastHelper;

/**
 * Multi-purpose callback: kind selects the behaviour and target holds the object it acts on.
 * 15 rating reply (NSoftsPlayerActivity), 19 radio list page (RadioByActivity); the recordings
 * list keeps its RecorderHolder here.
 */
public class CallbackAdapter implements ResultListener, PodcastsCallback {

    public final Object target;
    public final int kind;

    public CallbackAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onStart() {
        switch (kind) {
            case 19 -> {
                // A page of RadioByActivity is on its way; the first one shows the spinner.
                RadioByActivity activity = (RadioByActivity) target;
                activity.isLoading = true;
                if (activity.pageNumber == 1) {
                    activity.progressBar.setVisibility(View.VISIBLE);
                    activity.emptyLayout.setVisibility(View.GONE);
                }
            }
            default -> {
            }
        }
    }

    @Override
    public void onResponse(String status, String isSoltLogin, String msg) {
        switch (kind) {
            case 15 -> {
                // Rating reply: the server's message, or the connection error.
                Activity activity = (Activity) target;
                if ("1".equals(status)) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                } else {
                    ToastHelper.toastString(activity, R.string.err_server_not_connected, activity, 0);
                }
            }
            default -> {
            }
        }
    }

    @Override
    public void onReply(JSONObject reply) {
        // A rating that was taken gives the panel's station, when it is the rated one, the
        // server's new values.
        if (kind == 15 && "1".equals(reply.optString("success")) && !AppConfig.playList.isEmpty()) {
            NSoftsPlayerActivity activity = (NSoftsPlayerActivity) target;
            Post post = AppConfig.playList.get(activity.songViewPager.getCurrentItem());
            if (post.id.equals(reply.optString("id"))) {
                post.userRate = reply.optString("user_rate");
                post.averageRating = reply.optString("average_rating");
                post.totalRate = reply.optString("total_rate");
                activity.musicRatingBar.setRating(Integer.parseInt(post.averageRating));
            }
        }
    }

    @Override
    public void onItemsLoaded(String status, ArrayList<Object> items) {
        switch (kind) {
            case 19 -> {
                // A page of RadioByActivity's stations joins its list; an empty page means the
                // list is complete (isCached), a failed one leaves pageNumber to be asked again.
                RadioByActivity activity = (RadioByActivity) target;
                activity.isLoading = false;
                if (!"1".equals(status)) {
                    activity.errorMessage = activity.getString(R.string.err_server_not_connected);
                } else if (items.isEmpty()) {
                    activity.isCached = true;
                    activity.errorMessage = activity.getString(R.string.err_no_data_found);
                } else {
                    activity.radioList.addAll(items);
                    activity.pageNumber++;
                    if (activity.adapter == null) {
                        RadioItemListener listener = new RadioItemListener(activity, activity::playRadio);
                        activity.adapter = new PostAdapter(activity, true, activity.radioList, listener);
                        listener.adapter = activity.adapter;
                        activity.recyclerView.setAdapter(activity.adapter);
                    } else {
                        activity.adapter.notifyDataSetChanged();
                    }
                }
                activity.showEmptyState();
            }
            default -> {
            }
        }
    }
}
