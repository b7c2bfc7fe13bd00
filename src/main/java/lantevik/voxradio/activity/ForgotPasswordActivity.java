/*
 * Takes an email address and, once it passes the same checks as the sign-in form and the device is
 * online, starts a FavouriteTask with a "forgot_pass" request whose reply goes to a Dispatcher of
 * kind 6. The progress dialog is built in onCreate; send itself never shows it.
 */
package lantevik.voxradio.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.EditText;

import toasts.ErrorToast;
import androidx.nemosofts.AppCompatActivity;

import api.ApiClient;

import app.dispatch.Dispatcher;

import com.shoutcast.widgets.radio.R;

import helpers.ActivityHelper;

import tasks.FavouriteTask;

/**
 * Asks the server to send a password reset link to an email address.
 */
public class ForgotPasswordActivity extends AppCompatActivity {

    public ProgressDialog progressDialog;
    public EditText emailField;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_forgot_password;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.applyLocale(this);
        ActivityHelper.applyThemeMode(this);

        progressDialog = new ProgressDialog(this, R.style.dialogTheme);
        progressDialog.setMessage(getString(R.string.loading));
        // Not cancelable, so while it is shown the user cannot dismiss it with back or a touch
        // outside.
        progressDialog.setCancelable(false);

        emailField = findViewById(R.id.et_forgot_email);
        findViewById(R.id.tv_forgot_send).setOnClickListener(v -> send());
    }

    /**
     * Checks the email as the sign-in form does, then sends "forgot_pass"; the reply goes to
     * Dispatcher kind 6.
     */
    public final void send() {
        String email = emailField.getText().toString();
        // A blank or space-only address stops here with the missing-email error before the format
        // check runs.
        if (email.trim().isEmpty()) {
            emailField.setError(getString(R.string.err_email));
            emailField.requestFocus();
        } else if (!email.contains("@") || email.contains(" ")) {
            emailField.setError(getString(R.string.err_invalid_email));
            emailField.requestFocus();
        } else {
            ApiClient client = new ApiClient(this);
            if (client.isNetworkAvailable()) {
                // The email goes in the ninth argument of the request; the number is 0 and every
                // other text field is empty.
                new FavouriteTask(new Dispatcher(this, 6), client.getApiRequest("forgot_pass", 0, "", "", "", "",
                        "", "", email, "", "", "", "", "", null)).execute();
            } else {
                // Offline, nothing is sent and the user only sees a toast.
                ErrorToast.show(this, getString(R.string.err_internet_not_connected));
            }
        }
    }
}
