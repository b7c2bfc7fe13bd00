/*
 * Registration screen: it collects name, email, phone, password with confirmation, a gender choice
 * and an optional profile picture, and routes every button to SignUpClickListener with a distinct
 * code. A picked image returns through onActivityResult with request code 1, which records a file
 * path and shows a preview. A denied permission for request 102 only raises a toast.
 */
package lantevik.voxradio.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.nemosofts.AppCompatActivity;
import androidx.nemosofts.view.ImageHelperView;

import api.ApiClient;

import app.callbacks.SignUpClickListener;

import com.shoutcast.widgets.radio.R;

import helpers.ActivityHelper;

import java.io.IOException;

public class SignUpActivity extends AppCompatActivity {

    public final static int defaultCode = 0;
    /**
     * In this class it is used only to turn a picked content Uri into a file path.
     */
    public ApiClient registrationHelper;
    public EditText passwordField,confirmPasswordField, emailField, fullNameField, telephoneField;
    public ProgressDialog progressDialog;
    public ImageHelperView profileImageView;
    /**
     * Both start empty. This class writes imagePath only in onActivityResult, and never writes
     * selectedGender.
     */
    public String selectedGender = "", imagePath = "";

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_sign_up;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.applyLocale(this);
        ActivityHelper.applyThemeMode(this);
        ActivityHelper.hideKeyboardOnTouch(this);

        registrationHelper = new ApiClient(this);

        progressDialog = new ProgressDialog(this, R.style.dialogTheme);
        progressDialog.setMessage(getResources().getString(R.string.registering));
        progressDialog.setCancelable(false);

        fullNameField = findViewById(R.id.et_register_full_name);
        emailField = findViewById(R.id.et_register_email);
        telephoneField = findViewById(R.id.et_register_telephone);
        passwordField = findViewById(R.id.et_register_password);
        confirmPasswordField = findViewById(R.id.et_register_confirm_password);
        profileImageView = findViewById(R.id.iv_profile_sign);

        // The male and female radio buttons get codes 0 and 1. The remaining codes cover the login
        // link, terms, privacy policy, picture area and register button.
        findViewById(R.id.rd_male).setOnClickListener(new SignUpClickListener(this, 0));
        findViewById(R.id.rd_female).setOnClickListener(new SignUpClickListener(this, 1));
        findViewById(R.id.tv_login_signup).setOnClickListener(new SignUpClickListener(this, 2));
        findViewById(R.id.tv_terms).setOnClickListener(new SignUpClickListener(this, 3));
        findViewById(R.id.tv_privacy_policy).setOnClickListener(new SignUpClickListener(this, 4));
        findViewById(R.id.rl_sign_up_pro).setOnClickListener(new SignUpClickListener(this, 5));
        findViewById(R.id.btn_register).setOnClickListener(new SignUpClickListener(this, 6));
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
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1 is handled. A missing intent or Uri leaves the
        // current path and preview as they were.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (null == data) return;
            Uri originalUi = data.getData();

            if (originalUi != null) {
                // The path is stored before the bitmap is decoded, so if decoding throws
                // IOException, the path is kept but the preview is not updated.
                imagePath = registrationHelper.getRealPathFromUri(originalUi);
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), originalUi);
                    profileImageView.setImageBitmap(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 102) {
            // An empty result array, which occurs when the request is interrupted, is treated like
            // a denial: a short toast and nothing else.
            if ((grantResults.length <= 0) || (grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                Toast.makeText(this, getResources().getString(R.string.err_cannot_use_features), Toast.LENGTH_SHORT).show();
            }
        }
        // Passed to the base class after the check, for every request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
