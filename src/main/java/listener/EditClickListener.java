/*
 * Handles the profile edit screen's buttons by mode and, for the save button, acts as the
 * ResultListener of the FavouriteTask it starts. Save runs isValid first, then sends
 * "edit_profile" with the user id and the form's name, email, mobile and password; onStart shows
 * the activity's progress dialog and onResponse hides it. On success the session is rewritten with
 * the new values while keeping its stored login type and picture, AppConfig.profileUpdated is set
 * and the screen closes.
 */
package listener;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import toasts.ErrorToast;

import com.shoutcast.widgets.radio.R;

import config.AppConfig;
import crypto.EncryptionHelper;
import helpers.ActivityHelper;
import lantevik.voxradio.activity.ProfileEditActivity;
import listeners.ResultListener;
import prefs.SessionManager;
import tasks.FavouriteTask;

/**
 * Profile edit clicks: 0 back, 1 pick a new picture, 2 check the form and send the update (this
 * listener takes the server's reply).
 */
public class EditClickListener implements View.OnClickListener, ResultListener {

    private final ProfileEditActivity activity;
    private final int mode;

    public EditClickListener(ProfileEditActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // Any mode other than 0 or 1 takes the save path.
        switch (mode) {
            case 0 -> activity.finish();
            case 1 -> ActivityHelper.pickImage(activity);
            default -> {
                if (isValid()) {
                    if (activity.appHelper.isNetworkAvailable()) {
                        // The user id goes in the seventh argument, then name, email and mobile,
                        // and the password in the twelfth; an empty password is sent as an empty
                        // string.
                        new FavouriteTask(this, activity.appHelper.getApiRequest("edit_profile", 0, "", "", "", "",
                                activity.session.getUserId(), text(activity.nameEdit), text(activity.emailEdit),
                                text(activity.mobileEdit), "", text(activity.passwordEdit), "", "", null)).execute();
                    } else {
                        ErrorToast.show(activity, activity.getString(R.string.err_internet_not_connected));
                    }
                }
            }
        }
    }

    private static String text(EditText field) {
        return field.getText().toString();
    }

    /**
     * Always returns false so that isValid can return this call directly and stop at the first bad
     * field.
     */
    private static boolean fail(EditText field, String error) {
        field.setError(error);
        field.requestFocus();
        return false;
    }

    /**
     * Name and email are required; a new password is optional but must not end in a space and
     * must match its confirmation. The first failing field is marked.
     */
    private boolean isValid() {
        String email = text(activity.emailEdit), password = text(activity.passwordEdit);
        if (text(activity.nameEdit).trim().isEmpty()) {
            return fail(activity.nameEdit, activity.getString(R.string.err_name));
        } else if (email.trim().isEmpty()) {
            return fail(activity.emailEdit, activity.getString(R.string.err_email));
        } else if (!email.contains("@") || email.contains(" ")) {
            return fail(activity.emailEdit, activity.getString(R.string.err_invalid_email));
        } else if (password.endsWith(" ")) {
            // An empty password with an empty confirmation passes both password checks.
            return fail(activity.passwordEdit, activity.getString(R.string.err_pass_end_space));
        } else if (!password.equals(text(activity.confirmPasswordEdit))) {
            // The error lands on the confirmation field: "abc" against "abd" marks the
            // confirmation, not the password.
            return fail(activity.confirmPasswordEdit, activity.getString(R.string.err_pass_not_match));
        }
        return true;
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }

    @Override
    public void onResponse(String status, String isSoltLogin, String msg) {
        activity.progressDialog.dismiss();
        // Success needs both status and isSoltLogin to be "1"; a status of "1" alone shows the
        // server's message and keeps the screen open.
        if ("1".equals(status) && "1".equals(isSoltLogin)) {
            SessionManager session = activity.session;
            // Login type and picture are read from the session's preferences and decrypted, so
            // setLogin receives them in plain form next to the edited fields.
            SharedPreferences prefs = (SharedPreferences) session.sharedPreferences;
            EncryptionHelper decoder = (EncryptionHelper) session.decoder;
            session.setLogin(session.getUserId(), text(activity.nameEdit), text(activity.emailEdit), text(activity.mobileEdit),
                    decoder.decrypt(prefs.getString("loginType", "")), decoder.decrypt(prefs.getString("profile", "")));
            // Set so that code reading AppConfig.profileUpdated can tell that the profile changed.
            AppConfig.profileUpdated = true;
            ErrorToast.show(activity, msg);
            activity.finish();
        } else {
            // Any status other than "1" shows the generic connection error instead of the server's
            // message.
            ErrorToast.show(activity, "1".equals(status) ? msg : activity.getString(R.string.err_server_not_connected));
        }
    }
}
