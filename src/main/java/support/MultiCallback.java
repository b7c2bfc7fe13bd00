/*
 * Serves several screens with one callback: the kind given to the constructor picks which branch
 * of each listener method runs, and target is cast to that screen's activity. Tasks call onStart
 * before a request and then onSignUpResult, onResponse or onItemsLoaded with the reply; the search
 * view calls onQueryTextSubmit. Every method has a default branch, so a kind it has no case for
 * does nothing. A target of the wrong type for its kind makes the cast throw ClassCastException.
 */
package support;

import android.view.View;

import toasts.ErrorToast;
import androidx.appcompat.widget.SearchView;

import com.shoutcast.widgets.radio.R;

import java.util.ArrayList;

import app.radio.list.NotificationsAdapter;
import config.AppConfig;
import fragments.HomeFragment;
import interfaces.PodcastsCallback;
import lantevik.voxradio.activity.MainActivity;
import lantevik.voxradio.activity.NotificationActivity;
import lantevik.voxradio.activity.PodcastsByActivity;
import lantevik.voxradio.activity.ProfileEditActivity;
import lantevik.voxradio.activity.SignInActivity;
import listeners.RequestListener;
import listeners.ResultListener;

/**
 * Multi-purpose callback: kind selects the behaviour and target holds the screen it acts on.
 * 11 config loaded (MainActivity), 12 notifications page (NotificationActivity), 13 podcast search
 * (PodcastsByActivity), 15 picture upload (ProfileEditActivity), 17 sign-in (SignInActivity).
 */
public class MultiCallback implements SearchView.OnQueryTextListener, RequestListener, ResultListener, PodcastsCallback {

    /**
     * Held as Object because each kind casts it to a different activity class.
     */
    public final Object target;
    public final int kind;

    public MultiCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onStart() {
        switch (kind) {
            case 12 -> {
                // A page of notifications is on its way; the first one shows the spinner.
                NotificationActivity activity = (NotificationActivity) target;
                activity.isLoading = true;
                // Later pages keep the list on screen and show no spinner; isLoading stays true
                // until onItemsLoaded clears it.
                if (activity.page == 1) {
                    activity.progressBar.setVisibility(View.VISIBLE);
                    activity.emptyLayout.setVisibility(View.GONE);
                }
            }
            case 15 -> ((ProfileEditActivity) target).progressDialog.show();
            case 17 -> ((SignInActivity) target).progressDialog.show();
            default -> {
            }
        }
    }

    @Override
    public void onSignUpResult(String status, String result, String message, String userId, String userName, String userEmail) {
        switch (kind) {
            case 17 -> {
                SignInActivity activity = (SignInActivity) target;
                activity.progressDialog.dismiss();
                // A status other than "1" shows the server-not-connected error. With status "1", a
                // result of "1" signs in; any other result shows the server's message.
                if (!"1".equals(status)) {
                    ErrorToast.show(activity, activity.getString(R.string.err_server_not_connected));
                } else if ("1".equals(result)) {
                    // Stores an email sign-in with login type "Normal" and empty mobile and
                    // profile. It then saves or blanks the remembered credentials according to the
                    // checkbox, and opens the main screen.
                    activity.preferences.setLogin(userId, userName, userEmail, "", "Normal", "");
                    activity.preferences.setRemember(activity.rememberMeBox.isChecked(),
                            activity.emailField.getText().toString(), activity.passwordField.getText().toString());
                    activity.openMainActivity();
                } else {
                    ErrorToast.show(activity, message);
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
                // The new picture reaches the session when the profile screen reloads (Dispatcher kind 10).
                ProfileEditActivity activity = (ProfileEditActivity) target;
                activity.progressDialog.dismiss();
                // profileUpdated is raised only when both status and the success field are "1";
                // the toast shows the server's message whenever status is "1", even if success is
                // not.
                if ("1".equals(status) && "1".equals(isSoltLogin)) {
                    AppConfig.profileUpdated = true;
                }
                ErrorToast.show(activity, "1".equals(status) ? msg : activity.getString(R.string.err_server_not_connected));
            }
            default -> {
            }
        }
    }

    @Override
    public void onItemsLoaded(String status, ArrayList<Object> items) {
        switch (kind) {
            case 11 -> {
                // The config's home sections (LoadConfigTask, or the saved ones from AppUtils).
                MainActivity activity = (MainActivity) target;
                ((HomeFragment) activity.fragmentManager.findFragmentByTag(activity.getString(R.string.nav_home)))
                        .showSections(status, items);
            }
            case 12 -> {
                // A page of notifications joins the list; an empty page means there are no more.
                NotificationActivity activity = (NotificationActivity) target;
                activity.isLoading = false;
                if (!"1".equals(status)) {
                    activity.emptyMessage = activity.getString(R.string.err_server_not_connected);
                } else if (items.isEmpty()) {
                    // Ends the paging: after pages 1 and 2 return items, page is 3, and an empty
                    // third page sets isFinished.
                    activity.isFinished = true;
                    activity.emptyMessage = activity.getString(R.string.no_notification);
                } else {
                    activity.items.addAll(items);
                    // page advances only after a non-empty page, so it names the next page to
                    // request; a failed request leaves it unchanged.
                    activity.page++;
                    if (activity.adapter == null) {
                        activity.adapter = new NotificationsAdapter(activity, activity.items);
                        activity.recyclerView.setAdapter(activity.adapter);
                    } else {
                        activity.adapter.notifyDataSetChanged();
                    }
                }
                activity.updateEmptyView();
            }
            default -> {
            }
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        switch (kind) {
            case 13 -> {
                // PodcastsByActivity's search: the category's episodes whose title holds the
                // query, paged from the first page (EndlessScrollListener pages on with it).
                PodcastsByActivity activity = (PodcastsByActivity) target;
                // A new query restarts paging from page 1. The list is cleared and the adapter
                // notified before loadPodcasts fetches, so old results vanish first.
                activity.isSearching = true;
                activity.page = 1;
                activity.items.clear();
                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                activity.loadPodcasts();
                return true;
            }
            default -> {
                // Other kinds leave the submit unhandled, so the search view keeps its default
                // action.
                return false;
            }
        }
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Typing alone never starts a search; only submit does.
        return false;
    }
}
