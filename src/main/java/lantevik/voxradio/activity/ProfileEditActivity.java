/*
 * Lets the user edit name, mobile, password and profile picture, pre-filling fields from the
 * session's stored preferences. Stored values are read from SharedPreferences and passed through
 * the session's EncryptionHelper before use; email comes from session.getEmail(). Password fields
 * are editable only when the decoded login type is "Normal". Picking an image returns through
 * onActivityResult, which previews it and calls uploadImage to send it with ImageUploadTask and a
 * MultiCallback. The image area and the update button are routed to EditClickListener by integer
 * code, and a denied permission request 102 only shows a toast.
 */
package lantevik.voxradio.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import toasts.ErrorToast;
import androidx.appcompat.widget.Toolbar;
import androidx.nemosofts.AppCompatActivity;
import androidx.nemosofts.view.ImageHelperView;

import com.shoutcast.widgets.radio.R;
import com.squareup.picasso.Picasso;

import upload.ImageUploadTask;

import support.MultiCallback;

import listener.EditClickListener;

import java.io.File;
import java.io.IOException;

import crypto.EncryptionHelper;

import prefs.SessionManager;

import api.ApiClient;

import helpers.ActivityHelper;

public class ProfileEditActivity extends AppCompatActivity {

    public ApiClient appHelper;
    public SessionManager session;
    public EditText nameEdit, emailEdit, mobileEdit, passwordEdit, confirmPasswordEdit;
    public ProgressDialog progressDialog;
    public ImageHelperView profileImage;

    public static final int requestCode = 0;
    /**
     * Set from the picked image's URI in onActivityResult and read by uploadImage when it builds
     * the upload file.
     */
    public String imagePath = "";

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_profile_edit;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityHelper.applyThemeMode(this);
        ActivityHelper.applyWindowStyle(this);
        ActivityHelper.applyLocale(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled();
        }
        toolbar.setNavigationOnClickListener(new EditClickListener(ProfileEditActivity.this, 0));

        progressDialog = new ProgressDialog(ProfileEditActivity.this, R.style.dialogTheme);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        appHelper = new ApiClient(ProfileEditActivity.this);
        session = new SessionManager(ProfileEditActivity.this);

        nameEdit = findViewById(R.id.editText_profedit_name);
        emailEdit = findViewById(R.id.editText_profedit_email);
        mobileEdit = findViewById(R.id.editText_profedit_phone);
        passwordEdit = findViewById(R.id.editText_profedit_password);
        confirmPasswordEdit = findViewById(R.id.editText_profedit_cpassword);

        // Stored preference values are encoded and must be decoded before use
        String loginType = ((SharedPreferences) session.sharedPreferences).getString("loginType", "");
        // Only the exact decoded text "Normal" enables the password fields; any other login type
        // leaves both disabled, so the password can't be changed from here.
        if (((EncryptionHelper) session.decoder).decrypt(loginType).equals("Normal")){
            confirmPasswordEdit.setEnabled(true);
            passwordEdit.setEnabled(true);
        }else{
            confirmPasswordEdit.setEnabled(false);
            passwordEdit.setEnabled(false);
        }

        profileImage = findViewById(R.id.iv_profile_edit);

        // Any exception while building the Picasso request is logged and setup continues, leaving
        // the rest of the form usable.
        try {
            Picasso picasso = Picasso.get();
            String profile = ((SharedPreferences) session.sharedPreferences).getString("profile", "");
            // The stored picture location is decoded first; the placeholder shows until the load
            // completes.
            picasso.load(((EncryptionHelper) session.decoder).decrypt(profile)).placeholder(R.drawable.user_photo).into(profileImage);
        }catch (Exception e){
            e.printStackTrace();
        }

        findViewById(R.id.rl_profile_edit).setOnClickListener(new EditClickListener(ProfileEditActivity.this, 1));

        findViewById(R.id.ll_update_btn).setOnClickListener(new EditClickListener(ProfileEditActivity.this, 2));

        // Name and mobile are decoded the same way as the login type before filling the fields.
        String name = ((SharedPreferences) session.sharedPreferences).getString("name", "");
        nameEdit.setText(((EncryptionHelper) session.decoder).decrypt(name));
        String mobile = ((SharedPreferences) session.sharedPreferences).getString("mobile", "");
        mobileEdit.setText(((EncryptionHelper) session.decoder).decrypt(mobile));
        emailEdit.setText(session.getEmail());
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void uploadImage() {
        if (appHelper.isNetworkAvailable()) {
                // Same positional layout as the profile request, but with the method
                // "user_images_update" and the picked file in the last argument.
                new ImageUploadTask(new MultiCallback(this, 15),
                        appHelper.getApiRequest("user_images_update",
                        0, "", "", "", "", session.getUserId(), "", "", "", "", "", "", "", new File(imagePath))).execute();
        } else {
            ErrorToast.show(this, getString(R.string.err_internet_not_connected));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The requestCode parameter shadows the class constant (0), so this tests the incoming
        // value 1. A cancelled pick (not RESULT_OK) or a result without a URI is ignored.
        if (requestCode == 1 && resultCode == RESULT_OK
                && data != null && data.getData() != null) {
            Uri filePath = data.getData();

            // The path is resolved before decoding because uploadImage sends the file by path,
            // while the preview reads through the content resolver.
            imagePath = appHelper.getRealPathFromUri(filePath);

            // The upload starts only if the bitmap decodes. An IOException skips both the preview
            // and the upload with a toast, but imagePath keeps the new value.
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                profileImage.setImageBitmap(bitmap);
                uploadImage();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, getString(R.string.err_image_not_read), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request 102 is handled here; an empty result array counts as denied, so an
        // interrupted request also shows the toast.
        if (requestCode == 102) {
            if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                Toast.makeText(this, getResources().getString(R.string.err_cannot_use_features),
                        Toast.LENGTH_SHORT).show();
            }
        }
        // The superclass is called for every code, including 102, so fragments and the base class
        // still see the result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
