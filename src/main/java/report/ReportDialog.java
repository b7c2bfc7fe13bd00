/*
 * Reports a problem with a station. The submit button checks the message and the network, then
 * sends a "report" request through FavouriteTask with the station id, title, message and signed-in
 * user id. This class is that task's listener: onStart closes the dialog once sending begins.
 * onResponse shows the server's message on status "1", or a server error toast otherwise.
 */
package report;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.shoutcast.widgets.radio.R;

import lantevik.voxradio.activity.NSoftsPlayerActivity;
import listeners.ResultListener;
import tasks.FavouriteTask;
import toasts.ToastHelper;

/**
 * Report of a station: a dialog with a text field whose message is sent as "report" (id, user,
 * the station's title as text); the server's answer is shown.
 */
public class ReportDialog implements ResultListener {

    private final NSoftsPlayerActivity activity;
    /**
     * showDialog must run before the task starts, since onStart dismisses this field.
     */
    private AlertDialog dialog;

    public ReportDialog(NSoftsPlayerActivity activity) {
        this.activity = activity;
    }

    public void showDialog(String id, String title) {
        EditText field = new EditText(activity);
        field.setHint("What is wrong with this station?");
        dialog = new AlertDialog.Builder(activity).setTitle(title).setView(field)
                .setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.submit, null).show();
        // Set after show so an empty message keeps the dialog open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            // Whitespace-only input trims to empty and is rejected with an error on the field,
            // leaving the dialog open.
            String message = field.getText().toString().trim();
            if (message.isEmpty()) {
                field.setError("Write a message");
            } else if (!activity.apiHelper.isNetworkAvailable()) {
                // Without a network nothing is sent and the dialog stays open, so the user can
                // submit again.
                ToastHelper.toastString(activity, R.string.err_internet_not_connected, activity, 0);
            } else {
                new FavouriteTask(this, activity.apiHelper.getApiRequest("report", 0, id, "", title, message,
                        activity.prefManager.getUserId(), "", "", "", "", "", "", "", null)).execute();
            }
        });
    }

    @Override
    public void onStart() {
        dialog.dismiss();
    }

    @Override
    public void onResponse(String status, String isSoltLogin, String msg) {
        if ("1".equals(status)) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        } else {
            ToastHelper.toastString(activity, R.string.err_server_not_connected, activity, 0);
        }
    }
}
