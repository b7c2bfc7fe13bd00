/*
 * Shows the signed-in user's profile screen and wires its rows to actions. onCreate sets theme,
 * toolbar, loading dialog and views, then either requests the profile or opens login when the
 * session has no usable user. Each clickable row gets its own ProfileClickListener, told apart by
 * an integer code. loadProfile sends a "user_profile" request for the session user id through
 * ProfileTask and a Dispatcher, and only shows a toast when offline. onResume reloads the profile
 * once whenever the shared AppConfig.profileUpdated flag has been raised.
 */
package lantevik.voxradio.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import toasts.ErrorToast;
import androidx.appcompat.widget.Toolbar;
import androidx.nemosofts.AppCompatActivity;

import com.shoutcast.widgets.radio.R;

import app.dispatch.Dispatcher;

import listener.ProfileClickListener;

import task.ProfileTask;

import config.AppConfig;

import prefs.SessionManager;

import api.ApiClient;

import helpers.ActivityHelper;

public class ProfileActivity extends AppCompatActivity {

    public ApiClient appHelper;
    public SessionManager session;
    public ProgressDialog progressDialog;
    public TextView nameText, emailText;
    public ImageView profileImage;

    public static final int requestCode = 0;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_profile;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityHelper.applyThemeMode(this);
        ActivityHelper.applyWindowStyle(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled();
        }
        toolbar.setNavigationOnClickListener(new ProfileClickListener(ProfileActivity.this, 0));

        appHelper = new ApiClient(ProfileActivity.this);
        session = new SessionManager(this);

        // The dialog is only configured here; being non-cancelable, once shown it can't be
        // dismissed by back or an outside tap.
        progressDialog = new ProgressDialog(ProfileActivity.this, R.style.dialogTheme);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        nameText = findViewById(R.id.tv_profile_name);
        emailText = findViewById(R.id.tv_profile_email);
        profileImage = findViewById(R.id.iv_profile);

        // Both checks are needed: a logged-in flag with an empty user id would send the request
        // with no user, so that case also goes to login.
        if(session.isLoggedIn() && !session.getUserId().isEmpty()){
            loadProfile();
        }else{
            appHelper.openLogin();
        }

        // Each row gets a separate listener with a distinct code, so one listener class can branch
        // per row.
        findViewById(R.id.rl_profile).setOnClickListener(new ProfileClickListener(ProfileActivity.this, 1));

        findViewById(R.id.iv_notifications).setOnClickListener(new ProfileClickListener(ProfileActivity.this, 2));

        findViewById(R.id.ll_policy).setOnClickListener(new ProfileClickListener(ProfileActivity.this, 3));
        findViewById(R.id.ll_terms).setOnClickListener(new ProfileClickListener(ProfileActivity.this, 4));
        findViewById(R.id.ll_trash).setOnClickListener(new ProfileClickListener(ProfileActivity.this, 5));
        findViewById(R.id.ll_logout).setOnClickListener(new ProfileClickListener(ProfileActivity.this, 6));

        LinearLayout adView  = findViewById(R.id.ll_adView);
        appHelper.loadBanner(adView, "");
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // The toolbar home arrow simply closes this screen; other items fall through to the
        // default handling.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        // Boolean.TRUE.equals is false for a null flag. Clearing the flag before reloading means
        // one raised flag causes exactly one reload.
        if (Boolean.TRUE.equals(AppConfig.profileUpdated)) {
            AppConfig.profileUpdated = false;
            loadProfile();
        }
        super.onResume();
    }

    public final void loadProfile() {
        if (appHelper.isNetworkAvailable()) {
            // The request is positional: the method name, page 0, the session user id as the
            // seventh argument, and null in the last (file) slot.
            new ProfileTask(new Dispatcher(this, 10),
                            appHelper.getApiRequest("user_profile",
                            0, "", "", "", "", session.getUserId(), "", "", "" , "","", "", "", null), 0)
                    .execute();
        } else {
            // Offline, nothing is requested and the views keep whatever they already show.
            ErrorToast.show(this, getString(R.string.err_internet_not_connected));
        }
    }
}
