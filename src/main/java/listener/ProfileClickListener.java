/*
 * Handles the profile screen's buttons by mode and, for account deletion, also acts as the
 * ResultListener of the FavouriteTask that sends "delete_account". Pages open in WebActivity
 * through its "web_url" and "page_title" extras. A successful deletion reply ends in the same
 * sign-out as mode 6: the session is cleared, the sign-in screen starts and this screen finishes.
 */
package listener;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import toasts.ErrorToast;

import com.shoutcast.widgets.radio.R;

import lantevik.voxradio.activity.NotificationActivity;
import lantevik.voxradio.activity.ProfileActivity;
import lantevik.voxradio.activity.ProfileEditActivity;
import lantevik.voxradio.activity.SignInActivity;
import lantevik.voxradio.activity.WebActivity;
import listeners.ResultListener;
import tasks.FavouriteTask;

/**
 * Profile screen clicks: 0 back, 1 edit, 2 notifications, 3 privacy policy, 4 terms, 5 delete the
 * account (after a confirmation; this listener takes the server's reply), 6 sign out.
 */
public class ProfileClickListener implements View.OnClickListener, ResultListener {

    private final ProfileActivity activity;
    private final int mode;

    public ProfileClickListener(ProfileActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0 -> activity.finish();
            case 1 -> activity.startActivity(new Intent(activity, ProfileEditActivity.class));
            case 2 -> activity.startActivity(new Intent(activity, NotificationActivity.class));
            case 3 -> openPage("https://app-site.example/app/privacy_policy.php", R.string.privacy_policy);
            case 4 -> openPage("https://app-site.example/app/terms.php", R.string.terms_and_conditions);
            // The request starts only from the dialog's delete button, with the user id in the
            // seventh argument and the rest empty; cancel just closes the dialog.
            case 5 -> new AlertDialog.Builder(activity, R.style.dialogTheme)
                    .setTitle(R.string.account_delete_title)
                    .setMessage(R.string.account_delete_confirm)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.delete, (dialog, which) -> new FavouriteTask(this,
                            activity.appHelper.getApiRequest("delete_account", 0, "", "", "", "",
                                    activity.session.getUserId(), "", "", "", "", "", "", "", null)).execute())
                    .show();
            // Any mode not matched above, 6 included, signs out.
            default -> signOut();
        }
    }

    private void openPage(String url, int title) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("web_url", url);
        // The title is resolved to text here because WebActivity reads this extra as a string.
        intent.putExtra("page_title", activity.getString(title));
        activity.startActivity(intent);
    }

    private void signOut() {
        activity.session.setLogout();
        Intent intent = new Intent(activity, SignInActivity.class);
        // CLEAR_TOP removes any screens above an existing sign-in screen in the task, and
        // finishing this one drops the profile screen as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("from", "");
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }

    @Override
    public void onResponse(String status, String isSoltLogin, String msg) {
        activity.progressDialog.dismiss();
        // Deletion counts as done only when both values are "1"; the server's message is shown and
        // the user is signed out.
        if ("1".equals(status) && "1".equals(isSoltLogin)) {
            ErrorToast.show(activity, msg);
            signOut();
        } else {
            // A status of "1" with a failed result shows the server's message; any other status
            // shows the generic connection error.
            ErrorToast.show(activity, "1".equals(status) ? msg : activity.getString(R.string.err_server_not_connected));
        }
    }
}
