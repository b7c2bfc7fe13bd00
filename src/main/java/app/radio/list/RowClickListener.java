/*
 * Handles a tap on a row for several list adapters, choosing its behaviour from the action code
 * set in the constructor. Action 0 sends a request to remove a notification through a RequestTask,
 * or shows a toast when offline. Action 1 treats the adapter as PostAdapter, action 2 as
 * SectionAdapter, and any other value as FeedAdapter. In those three cases the tapped post's
 * premium flag is checked against AppConfig.isPremium, and the adapter's listener gets onClick or
 * onLockedClick.
 */
package app.radio.list;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import api.ApiClient;
import callback.RemoveNotificationCallback;
import config.AppConfig;
import home.FeedAdapter;
import home.FeedHolder;
import home.SectionAdapter;
import home.SectionHolder;
import model.NotificationItem;
import model.Post;
import api.FavouriteRequest;
import prefs.SessionManager;
import task.RequestTask;
import com.shoutcast.widgets.radio.R;

import java.util.List;

public final class RowClickListener implements View.OnClickListener {

    /**
     * The row position captured when the listener was created. Actions 1 and above read the
     * premium flag at this position, while ids and most reported positions come from the holder's
     * current position.
     */
    public final int position;
    public final RecyclerView.ViewHolder holder;
    public final RecyclerView.Adapter adapter;
    /**
     * Selects the branch in onClick. It must match the adapter's class, because each branch casts
     * adapter outside any try block, so a mismatch throws out of onClick.
     */
    public final int action;

    /**
     * Notification rows always use action 0.
     */
    public RowClickListener(NotificationsAdapter notificationsAdapter, int position, RecyclerView.ViewHolder holder) {
        this.action = 0;
        this.adapter = notificationsAdapter;
        this.position = position;
        this.holder = holder;
    }

    /**
     * from becomes the action: 1 for PostAdapter, 2 for SectionAdapter, and anything else for
     * FeedAdapter.
     */
    public RowClickListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int position, int from) {
        this.action = from;
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        switch (action) {
            case 0: // NotificationsAdapter
                NotificationsAdapter notificationsAdapter = (NotificationsAdapter) adapter;
                List<NotificationItem> postItems = notificationsAdapter.items;
                // The removed item is read at the holder's current position, which is NO_POSITION
                // while its row is being removed.
                int pos = holder.getAbsoluteAdapterPosition();
                if (pos >= 0 && pos < postItems.size()) {
                    // Connectivity is checked before any dialog or request is created, so an
                    // offline tap only shows a toast.
                    if (((ApiClient) notificationsAdapter.apiClient).isNetworkAvailable()) {
                        ProgressDialog pDialog = new ProgressDialog(notificationsAdapter.activity, R.style.dialogTheme);
                        pDialog.setMessage(notificationsAdapter.activity.getString(com.wortise.ads.R.string.loading));

                        // The callback receives the adapter, the dialog and the position just read
                        // from the holder, not the stored position.
                        RemoveNotificationCallback asyncRemoveNotification = new RemoveNotificationCallback(notificationsAdapter, pDialog, pos);
                        // The remove_notification request carries the item's id and the session's
                        // user id; every other field is zero, empty or null.
                        FavouriteRequest removeNotificationLoad = ((ApiClient) notificationsAdapter.apiClient).getApiRequest("remove_notification", 0,
                                postItems.get(pos).id, "", "", "", ((SessionManager) notificationsAdapter.sessionManager).getUserId(), "", "", "", "", "", "", "", null);
                        @SuppressWarnings("deprecation") RequestTask removeNotification = new RequestTask(asyncRemoveNotification, removeNotificationLoad);
                        removeNotification.execute();

                    } else {
                        Toast.makeText(notificationsAdapter.activity, notificationsAdapter.activity.getString(R.string.err_internet_not_connected), Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            case 1: // PostAdapter
                int posItem1 = position;
                PostAdapter postAdapter = (PostAdapter) adapter;
                try {
                    // Premium users skip the lock check entirely.
                    if (Boolean.TRUE.equals(AppConfig.isPremium)) {
                        int adapterPos = 0;
                        // The tapped post's id is looked up in originalPosts, so the listener gets
                        // the post's index in that list. For example, a post shown at position 1
                        // but stored at index 4 of originalPosts reports 4. If no id matches, 0 is
                        // reported.
                        String pid = ((Post) postAdapter.posts.get(holder.getAbsoluteAdapterPosition())).id;
                        for (int i = 0; i < postAdapter.originalPosts.size(); i++) {
                            if (pid.equals(((Post) postAdapter.originalPosts.get(i)).id)) {
                                adapterPos = i;
                                break;
                            }
                        }
                        postAdapter.listener.onClick(adapterPos);
                    } else {
                        // A locked tap reports posItem1, the stored position, not an index in
                        // originalPosts.
                        if (Boolean.TRUE.equals(((Post) postAdapter.posts.get(posItem1)).premium) && Boolean.TRUE.equals(!AppConfig.isPremium)) {
                            postAdapter.listener.onLockedClick(posItem1);
                        } else {
                            int adapterPos = 0;
                            String pid = ((Post) postAdapter.posts.get(holder.getAbsoluteAdapterPosition())).id;
                            for (int i = 0; i < postAdapter.originalPosts.size(); i++) {
                                if (pid.equals(((Post) postAdapter.originalPosts.get(i)).id)) {
                                    adapterPos = i;
                                    break;
                                }
                            }
                            // Post item clicked
                            postAdapter.listener.onClick(adapterPos);
                        }
                    }
                } catch (Exception e) {
                    // An exception from a lookup or from the listener is logged and not rethrown.
                    e.printStackTrace();
                }

                break;
            case 2: // SectionAdapter
                int posItem2 = position;
                SectionAdapter sectionAdapter = (SectionAdapter) adapter;
                try {
                    if (Boolean.TRUE.equals(AppConfig.isPremium)) {
                        // Section and feed rows report the holder's current absolute position
                        // directly, with no id lookup.
                        sectionAdapter.listener.onClick(((SectionHolder) holder).getAbsoluteAdapterPosition());
                    } else {
                        if (Boolean.TRUE.equals(((Post) sectionAdapter.posts.get(posItem2)).premium) && Boolean.TRUE.equals(!AppConfig.isPremium)) {
                            sectionAdapter.listener.onLockedClick(((SectionHolder) holder).getAbsoluteAdapterPosition());
                        } else {
                            sectionAdapter.listener.onClick(((SectionHolder) holder).getAbsoluteAdapterPosition());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            // Any action other than 0, 1 or 2 lands here.
            default: // FeedAdapter
                int posItem3 = position;
                FeedAdapter feedAdapter = (FeedAdapter) adapter;
                try {
                    if (Boolean.TRUE.equals(AppConfig.isPremium)) {
                        feedAdapter.listener.onClick(((FeedHolder) holder).getAbsoluteAdapterPosition());
                    } else {
                        if (Boolean.TRUE.equals(((Post) feedAdapter.posts.get(posItem3)).premium) && Boolean.TRUE.equals(!AppConfig.isPremium)) {
                            feedAdapter.listener.onLockedClick(((FeedHolder) holder).getAbsoluteAdapterPosition());
                        } else {
                            feedAdapter.listener.onClick(((FeedHolder) holder).getAbsoluteAdapterPosition());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

        }
    }
}
