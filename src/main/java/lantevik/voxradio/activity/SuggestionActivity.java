/*
 * Screen for sending a suggestion with a title, a description and an optional image. It keeps the
 * screen on, sets up the toolbar and a non-cancelable loading dialog, binds the picture area and
 * submit button to SuggestionClickListener, and loads a banner into ll_adView through ApiClient. A
 * picked image comes back through onActivityResult with request code 1, which stores its file path
 * and shows it in the preview.
 */
package lantevik.voxradio.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.nemosofts.AppCompatActivity;

import api.ApiClient;

import callbacks.SuggestionClickListener;

import com.shoutcast.widgets.radio.R;

import helpers.ActivityHelper;

import java.io.IOException;

import prefs.SessionManager;

public class SuggestionActivity extends AppCompatActivity {

    public final static int defaultCode = 0;
    public ApiClient suggestionHelper;
    public SessionManager preferences;
    public ImageView suggestionImage;
    public ProgressDialog progressDialog;
    public String imagePath = "";
    public TextView descriptionField,titleField;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_suggestion;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The keep-screen-on flag is added to the window before super.onCreate and stays for as
        // long as this activity's window exists.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        ActivityHelper.applyLocale(this);
        ActivityHelper.applyThemeMode(this);

        // This one ApiClient instance serves both the banner and the Uri-to-path lookup.
        suggestionHelper = new ApiClient(this);
        preferences = new SessionManager(SuggestionActivity.this);

        Toolbar toolbar = findViewById(com.wortise.ads.R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled();
            // Without an action bar, the toolbar gets no navigation listener, and this class has
            // no onOptionsItemSelected to handle Up.
            toolbar.setNavigationOnClickListener(new SuggestionClickListener(this, 0));
        }

        // Built here but not shown by this class; because it is not cancelable, Back does not
        // dismiss it while it is showing.
        progressDialog = new ProgressDialog(this, R.style.dialogTheme);
        progressDialog.setMessage(getResources().getString(com.wortise.ads.R.string.loading));
        progressDialog.setCancelable(false);

        suggestionImage = findViewById(R.id.iv_sugg);
        descriptionField = findViewById(R.id.et_description);
        titleField = findViewById(R.id.et_title);

        // Codes 1 and 2 separate the image area from the submit button on the shared listener.
        findViewById(R.id.ll_sugg).setOnClickListener(new SuggestionClickListener(this, 1));
        findViewById(R.id.btn_sugg_submit).setOnClickListener(new SuggestionClickListener(this, 2));

        LinearLayout adView = findViewById(R.id.ll_adView);
        // Loaded last in onCreate, after every view it could depend on has been bound.
        suggestionHelper.loadBanner(adView, "");
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty or denied result for request 102 shows a short toast and nothing more; the base
        // class is still called afterwards.
        if (requestCode == 102) {
            if ((grantResults.length <= 0) || (grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                Toast.makeText(this, getResources().getString(R.string.err_cannot_use_features), Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1 is handled; a null intent or Uri leaves imagePath
        // and the preview unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (null == data) return;
            Uri originalUi = data.getData();

            if (originalUi != null) {
                // The path is saved first, so an IOException while decoding keeps the new path
                // while the preview still shows its earlier image.
                imagePath = suggestionHelper.getRealPathFromUri(originalUi);
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), originalUi);
                    suggestionImage.setImageBitmap(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
