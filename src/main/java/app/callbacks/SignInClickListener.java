/*
 * A click listener for the sign in screen whose mode picks the action. Mode 0 flips the
 * remember-me box, mode 1 checks the email and password and starts LoginTask, modes 2 and 4 open
 * the sign up and forgot password screens, mode 3 marks the app as opened and goes to the main
 * activity, and any other mode starts Google sign-in. Before a login or a Google sign-in,
 * loginHelper checks the network, and an error toast is shown when it is unavailable.
 */
package app.callbacks;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.shoutcast.widgets.radio.R;

import support.MultiCallback;
import tasks.LoginTask;
import prefs.SessionManager;
import lantevik.voxradio.activity.ForgotPasswordActivity;
import lantevik.voxradio.activity.SignInActivity;
import lantevik.voxradio.activity.SignUpActivity;

public final class SignInClickListener implements View.OnClickListener {

    private final int mode;
    private final SignInActivity activity;

    public SignInClickListener(SignInActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        switch (mode) {
            case 0 -> {
                activity.rememberMeBox.setChecked(!activity.rememberMeBox.isChecked());
            }
            case 1 -> {
                // Reset errors.
                activity.emailField.setError(null);
                activity.passwordField.setError(null);

                // Store values at the time of the login attempt.
                String emailString = activity.emailField.getText().toString();
                String passwordString = activity.passwordField.getText().toString();

                boolean cancel = false;
                View focusView = null;

                // Check for a valid password, if the user entered one.
                if (!TextUtils.isEmpty(passwordString) && passwordString.length() <= 0) {
                    activity.passwordField.setError(activity.getString(R.string.err_password_sort));
                    focusView = activity.passwordField;
                    cancel = true;
                }
                // A password ending in a space is rejected, so "secret " fails while " secret"
                // passes this check.
                if (activity.passwordField.getText().toString().endsWith(" ")) {
                    activity.passwordField.setError(activity.getString(R.string.err_pass_end_space));
                    focusView = activity.passwordField;
                    cancel = true;
                }

                // Check for a valid email address.
                if (TextUtils.isEmpty(emailString)) {
                    activity.emailField.setError(activity.getString(R.string.err_cannot_empty));
                    focusView = activity.emailField;
                    cancel = true;
                } else if (!(emailString.contains("@") && !emailString.contains(" "))) {
                    activity.emailField.setError(activity.getString(R.string.err_invalid_email));
                    focusView = activity.emailField;
                    cancel = true;
                }

                // Each failing check overwrites focusView, so when both fields are invalid the
                // email field gets focus.
                if (cancel) {
                    // There was an error; don't attempt login and focus the first form field with an error.
                    focusView.requestFocus();
                } else {
                    // Kick off a background task to perform the user login attempt.
                    if (activity.loginHelper.isNetworkAvailable()) {
                        // The field values are read again here. The request uses the action
                        // user_login and login type Normal, with no file attached.
                        LoginTask getVerify = new LoginTask(new MultiCallback(activity, 17), activity.loginHelper.getApiRequest("user_login", 0, "", "", "", "", "", "", activity.emailField.getText().toString(), "", "", activity.passwordField.getText().toString(), "", "Normal", null));
                        getVerify.execute();
                    } else {
                        toasts.ErrorToast.show(activity, activity.getString(R.string.err_internet_not_connected));
                    }
                }
            }
            case 2 -> {
                Intent intent = new Intent(activity, SignUpActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP closes any screens above an existing sign up activity in
                // the task instead of stacking another one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }
            case 3 -> {
                SessionManager session = activity.preferences;
                SharedPreferences.Editor editor = (SharedPreferences.Editor) session.editor;
                // firstopen is cleared before the main activity opens, so the flag is already
                // saved if that call fails.
                editor.putBoolean("firstopen", false);
                editor.apply();
                activity.openMainActivity();
            }
            case 4 -> {
                Intent intent = new Intent(activity, ForgotPasswordActivity.class);
                activity.startActivity(intent);
            }
            default -> {
                if (activity.loginHelper.isNetworkAvailable()) {
                    GoogleSignInOptions gso =
                            new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                    .requestIdToken(activity.getString(R.string.default_web_client_id))
                                    .requestEmail()
                                    .build();

                    // Build a GoogleSignInClient with the options specified by gso and initiate the sign in flow using the intent from the client.
                    GoogleSignInClient signInClient = GoogleSignIn.getClient(activity, gso);
                    // The sign-in result comes back to the activity with request code 112. The
                    // options ask for an ID token for the web client id in resources, along with
                    // the email.
                    activity.startActivityForResult(signInClient.getSignInIntent(), 112);

                } else {
                    toasts.ErrorToast.show(activity, activity.getString(R.string.err_internet_not_connected));
                }
            }
        }
    }
}
