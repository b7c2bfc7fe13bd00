/*
 * Builds the rating dialog in code; on submit it checks sign-in, then the network, and only then
 * starts a FavouriteTask with a "rating" request. The reply goes to the callback given at
 * construction.
 */
package player;

import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.shoutcast.widgets.radio.R;

import app.callback.CallbackAdapter;
import lantevik.voxradio.activity.NSoftsPlayerActivity;
import tasks.FavouriteTask;
import toasts.ToastHelper;

/**
 * The player's rating dialog: five stars starting at the
 * user's earlier rating; the chosen rating is sent as "rating" and the reply goes to the callback.
 * Signed out, the sign-in screen opens instead.
 */
public class RatingDialog {

    private final NSoftsPlayerActivity activity;
    private final CallbackAdapter callback;

    public RatingDialog(NSoftsPlayerActivity activity, CallbackAdapter callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void show(String id, String totalRate, String userRate) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        RatingBar bar = new RatingBar(activity);
        bar.setNumStars(5);
        // With whole steps the rating is always a whole number, so the int cast in the submit
        // handler loses nothing.
        bar.setStepSize(1f);
        // userRate must be numeric text: Float.parseFloat throws on null or non-numeric input,
        // while "0" shows no stars.
        bar.setRating(Float.parseFloat(userRate));
        layout.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView total = new TextView(activity);
        total.setText(totalRate + " ratings");
        layout.addView(total);
        // The bar's rating is read when submit is tapped, not when the dialog is built.
        new AlertDialog.Builder(activity).setTitle("Rate this station").setView(layout)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.submit, (d, which) -> send(id, (int) bar.getRating())).show();
    }

    private void send(String id, int rate) {
        // A signed-out user is sent to sign-in even when offline; a request is sent only when the
        // user is signed in and online.
        if (!activity.prefManager.isLoggedIn()) {
            activity.apiHelper.openLogin();
        } else if (activity.apiHelper.isNetworkAvailable()) {
            // The chosen rating fills the thirteenth argument, next to the item id and user id;
            // the other slots stay empty.
            new FavouriteTask(callback, activity.apiHelper.getApiRequest("rating", 0, id, "", "", "",
                    activity.prefManager.getUserId(), "", "", "", "", "", String.valueOf(rate), "", null)).execute();
        } else {
            // Offline, a toast reports the missing connection and nothing is sent.
            ToastHelper.toastString(activity, R.string.err_internet_not_connected, activity, 0);
        }
    }
}
