/*
 * Sign-in screen with email and password fields and an optional Google row. On entry it signs out
 * any Firebase user, restores remembered credentials, and binds each button to SignInClickListener
 * with its own code. A result with request code 112 is turned into a Firebase Google credential,
 * and sign-in completion is delivered to SignInCompleteListener. openMainActivity is the exit that
 * replaces this screen with MainActivity.
 */
package lantevik.voxradio.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import actions.PlaybackClickListener;

import toasts.ErrorToast;
import androidx.nemosofts.AppCompatActivity;
import androidx.nemosofts.view.SmoothCheckBox;

import api.ApiClient;

import app.callbacks.SignInClickListener;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthCredential;
import com.shoutcast.widgets.radio.R;

import config.AppConfig;

import crypto.EncryptionHelper;

import helpers.ActivityHelper;

import prefs.SessionManager;

import tasks.SignInCompleteListener;

public class SignInActivity extends AppCompatActivity {

    public final static int defaultCode = 0;
    public SessionManager preferences;
    public SmoothCheckBox rememberMeBox;
    /**
     * FirebaseAuth.getInstance() returns the shared default instance, so this field and the
     * sign-out call in onCreate refer to the same object.
     */
    public FirebaseAuth firebaseAuth;
    public EditText passwordField, emailField;
    public ApiClient loginHelper;
    public ProgressDialog progressDialog;
    /**
     * Replaced in onCreate by the "from" extra, which is null when the launching intent has none.
     */
    public String fromSource = "";
    /**
     * Starts false, so the visibility icon first shows the hidden state.
     */
    public Boolean passwordVisible = false;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_sign_in;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.applyLocale(this);
        ActivityHelper.applyThemeMode(this);
        ActivityHelper.hideKeyboardOnTouch(this);

        firebaseAuth = FirebaseAuth.getInstance();
        // Any earlier Firebase session is ended each time the screen is created; a failure there
        // is only logged.
        try {
            FirebaseAuth.getInstance().signOut();
        } catch (Exception e) {
            e.printStackTrace();
        }

        fromSource = getIntent().getStringExtra("from");

        loginHelper = new ApiClient(this);
        preferences = new SessionManager(SignInActivity.this);

        progressDialog = new ProgressDialog(this, R.style.dialogTheme);
        progressDialog.setMessage(getResources().getString(com.wortise.ads.R.string.loading));
        progressDialog.setCancelable(false);

        rememberMeBox = findViewById(R.id.cb_remember_me);
        emailField = findViewById(R.id.et_login_email);
        passwordField = findViewById(R.id.et_login_password);
        // When "rem" is set, the email comes from the session manager, and the stored "pass" value
        // is decrypted through its cipher before filling the password field.
        if (Boolean.TRUE.equals(((SharedPreferences) preferences.sharedPreferences).getBoolean("rem", false))) {
            emailField.setText(preferences.getRememberedEmail());
            passwordField.setText(((EncryptionHelper) preferences.cipher).decrypt(((SharedPreferences) preferences.sharedPreferences).getString("pass", "")));
        }
        findViewById(R.id.ll_checkbox).setOnClickListener(new SignInClickListener(this, 0));
        findViewById(R.id.tv_login_btn).setOnClickListener(new SignInClickListener(this, 1));
        findViewById(R.id.tv_login_signup).setOnClickListener(new SignInClickListener(this, 2));
        findViewById(R.id.tv_skip_btn).setOnClickListener(new SignInClickListener(this, 3));
        findViewById(R.id.tv_forgot_pass).setOnClickListener(new SignInClickListener(this, 4));

        LinearLayout llGoogle = findViewById(R.id.ll_login_google);
        // Boolean.TRUE.equals treats a null flag as disabled. The click listener is still attached
        // when the row is hidden.
        llGoogle.setVisibility(Boolean.TRUE.equals(AppConfig.googleLoginEnabled) ? View.VISIBLE : View.GONE);
        llGoogle.setOnClickListener(new SignInClickListener(this, 5));

        ImageView passwordVisibilityIcon = findViewById(R.id.iv_visibility);
        passwordVisibilityIcon.setImageResource(Boolean.TRUE.equals(passwordVisible) ? R.drawable.ic_login_visibility : R.drawable.ic_login_visibility_off);
        // The icon view itself is handed to PlaybackClickListener, together with code 4 and this
        // activity.
        passwordVisibilityIcon.setOnClickListener(new PlaybackClickListener(4, this, passwordVisibilityIcon));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 112 is handled here; every other code reaches only the super call below.
        if (requestCode == 112) {
            try {
                // 0 is RESULT_CANCELED, so any other result code is treated as a possible sign-in.
                // getResult() throws if the task failed, which lands in the catch and shows the
                // same error toast.
                if (resultCode != 0 ) {
                    GoogleSignInAccount googleSignInAccount = GoogleSignIn.getSignedInAccountFromIntent(data).getResult();
                    // Only the ID token is used; the access token is passed as null.
                    GoogleAuthCredential authCredential = new GoogleAuthCredential(googleSignInAccount.getIdToken(), null);
                    firebaseAuth.signInWithCredential(authCredential)
                            .addOnCompleteListener(SignInActivity.this, new SignInCompleteListener(this, 13));
                } else {
                    ErrorToast.show(this, getString(R.string.err_login_google));
                }
            } catch (Exception e) {
                ErrorToast.show(this, getString(R.string.err_login_google));
                e.printStackTrace();
            }
        }

        // The base class is called for every request code. The Firebase sign-in started above
        // completes later, on its listener.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void openMainActivity(){
        Intent intent = new Intent(this, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing MainActivity in the
        // task, and finish() removes this screen as well, so Back does not return to sign-in.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
