package callbacks;

import android.view.View;
import android.widget.TextView;

import toasts.ErrorToast;

import com.shoutcast.widgets.radio.R;

import java.io.File;

import helpers.ActivityHelper;
import lantevik.voxradio.activity.SuggestionActivity;
import listeners.ResultListener;
import tasks.FavouriteTask;

/**
 * Suggestion screen clicks: 0 back, 1 pick an image (asks for the read permission with code 102
 * first), 2 check the title and description and send them, with the picked image if any. It also
 * hears the server's answer: its message is shown, and a stored suggestion closes the screen.
 */
public final class SuggestionClickListener implements View.OnClickListener, ResultListener {

    private final int mode;
    private final SuggestionActivity activity;

    public SuggestionClickListener(SuggestionActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0 -> activity.finish();
            case 1 -> ActivityHelper.pickImage(activity);
            default -> {
                // The first empty field gets the error and the focus; nothing is sent.
                if (isEmpty(activity.titleField, "Please enter a title") || isEmpty(activity.descriptionField, "Please enter a description")) {
                    return;
                }
                if (!activity.suggestionHelper.isNetworkAvailable()) {
                    ErrorToast.show(activity, activity.getString(R.string.err_internet_not_connected));
                    return;
                }
                new FavouriteTask(this, activity.suggestionHelper.getApiRequest("suggestion", 0, "", "",
                        activity.titleField.getText().toString(), activity.descriptionField.getText().toString(),
                        activity.preferences.getUserId(), "", "", "", "", "", "", "",
                        activity.imagePath.isEmpty() ? null : new File(activity.imagePath))).execute();
            }
        }
    }

    private static boolean isEmpty(TextView field, String error) {
        if (!field.getText().toString().trim().isEmpty()) {
            return false;
        }
        field.setError(error);
        field.requestFocus();
        return true;
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }

    @Override
    public void onResponse(String status, String success, String message) {
        activity.progressDialog.dismiss();
        ErrorToast.show(activity, "1".equals(status) ? message : activity.getString(R.string.err_server_not_connected));
        if ("1".equals(success)) {
            activity.finish();
        }
    }
}
