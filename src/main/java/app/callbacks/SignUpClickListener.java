/*
 * A click listener for the sign up screen whose mode picks the action. Modes 0 and 1 set the
 * gender stored on the activity, mode 2 closes the screen, and modes 3 and 4 open the terms and
 * privacy pages in WebActivity. Mode 5 checks the storage permission for the device's API level
 * and then opens an image picker. Any other mode checks the form in a fixed order and, if it is
 * valid and the network is available, sends a user_register request through RequestTask with a
 * Dispatcher.
 */
package app.callbacks;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.shoutcast.widgets.radio.R;

import java.io.File;

import api.FavouriteRequest;
import app.dispatch.Dispatcher;
import androidx.core.content.ContextCompat;
import tasks.RequestTask;
import lantevik.voxradio.activity.SignUpActivity;
import lantevik.voxradio.activity.WebActivity;

public final class SignUpClickListener implements View.OnClickListener {

    private final int mode;
    private final SignUpActivity activity;

    public SignUpClickListener(SignUpActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        switch (mode) {
            case 0 -> {
                // This only stores the choice; the form check later reads selectedGender and
                // rejects an empty value.
                activity.selectedGender = "Male";
            }
            case 1 -> {
                activity.selectedGender = "Female";
            }
            case 2 -> {
                activity.finish();
            }
            case 3 -> {
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("web_url","https://app-site.example/app/terms.php");
                // The page title comes from string resources, so it follows the device language.
                intent.putExtra("page_title", activity.getResources().getString(R.string.terms_and_conditions));
                ContextCompat.startActivity(activity, intent, null);
            }
            case 4 -> {
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("web_url","https://app-site.example/app/privacy_policy.php");
                intent.putExtra("page_title", activity.getResources().getString(R.string.privacy_policy));
                ContextCompat.startActivity(activity, intent, null);
            }
            case 5 -> {
                Boolean addImage;
                // API 33 and above need READ_MEDIA_IMAGES, API 29 to 32 need
                // READ_EXTERNAL_STORAGE, and older versions need WRITE_EXTERNAL_STORAGE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                        // If the permission is missing, it is requested and the picker is not
                        // opened on this click. All three branches use request code 102.
                        activity.requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 102);
                        addImage = false;
                    } else {
                        addImage = true;
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 102);
                        addImage = false;
                    } else {
                        addImage = true;
                    }
                } else {
                    if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
                        addImage = false;
                    } else {
                        addImage = true;
                    }
                }
                if (addImage) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    // The chosen image comes back to the activity with request code 1, and any
                    // image MIME type is accepted.
                    activity.startActivityForResult(Intent.createChooser(intent, activity.getResources().getString(R.string.select_image)), 1);
                }
            }
            default -> {
                // Validate the registration form.
                Boolean isValid;
                // The checks stop at the first failure, which gets the error and focus. The order
                // is: email empty, email format, name, phone, password empty, trailing space,
                // confirm empty, passwords match, then gender.
                if (activity.emailField.getText().toString().trim().isEmpty()) {
                    activity.emailField.setError(activity.getResources().getString(R.string.err_email));
                    activity.emailField.requestFocus();
                    isValid = false;
                } else {
                    String s = activity.emailField.getText().toString();
                    // An email is valid when it has '@' and no space, so "a@b" passes and "a @b"
                    // fails.
                    if (!s.contains("@") || s.contains(" ")) {
                        activity.emailField.setError(activity.getString(R.string.err_invalid_email));
                        activity.emailField.requestFocus();
                        isValid = false;
                    } else if (activity.fullNameField.getText().toString().trim().isEmpty()) {
                        activity.fullNameField.setError(activity.getResources().getString(R.string.err_name));
                        activity.fullNameField.requestFocus();
                        isValid = false;
                    } else if (activity.telephoneField.getText().toString().trim().isEmpty()) {
                        activity.telephoneField.setError(activity.getResources().getString(R.string.err_phone));
                        activity.telephoneField.requestFocus();
                        isValid = false;
                    } else if (activity.passwordField.getText().toString().isEmpty()) {
                        activity.passwordField.setError(activity.getResources().getString(R.string.err_password));
                        activity.passwordField.requestFocus();
                        isValid = false;
                    } else if (activity.passwordField.getText().toString().endsWith(" ")) {
                        activity.passwordField.setError(activity.getResources().getString(R.string.err_pass_end_space));
                        activity.passwordField.requestFocus();
                        isValid = false;
                    } else if (activity.confirmPasswordField.getText().toString().isEmpty()) {
                        activity.confirmPasswordField.setError(activity.getResources().getString(R.string.err_cpassword));
                        activity.confirmPasswordField.requestFocus();
                        isValid = false;
                    } else if (!activity.passwordField.getText().toString().equals(activity.confirmPasswordField.getText().toString())) {
                        activity.confirmPasswordField.setError(activity.getResources().getString(R.string.err_pass_not_match));
                        activity.confirmPasswordField.requestFocus();
                        isValid = false;
                    } else if (activity.selectedGender.isEmpty()) {
                        toasts.ErrorToast.show(activity, activity.getResources().getString(R.string.err_gender));
                        isValid = false;
                    } else {
                        isValid = true;
                    }
                }

                if (isValid) {
                    if (activity.registrationHelper.isNetworkAvailable()) {
                        FavouriteRequest requestRegistration;
                        // With no image path, the request carries a null file; otherwise the path
                        // is wrapped in a File and sent with the form values.
                        if (activity.imagePath.isEmpty()) {
                            requestRegistration = activity.registrationHelper.getApiRequest("user_register", 0, "", "", "", "", "", activity.fullNameField.getText().toString(), activity.emailField.getText().toString(), activity.telephoneField.getText().toString(), activity.selectedGender, activity.passwordField.getText().toString(), "", "Normal", null);
                        } else {
                            requestRegistration = activity.registrationHelper.getApiRequest("user_register", 0, "", "", "", "", "", activity.fullNameField.getText().toString(), activity.emailField.getText().toString(), activity.telephoneField.getText().toString(), activity.selectedGender, activity.passwordField.getText().toString(), "", "Normal", new File(activity.imagePath));
                        }

                        // The request runs on a RequestTask, which is given a Dispatcher bound to
                        // this activity.
                        RequestTask getVerify = new RequestTask( new Dispatcher(activity, 11), requestRegistration, 1);
                        getVerify.execute();
                    } else {
                        toasts.ErrorToast.show(activity, activity.getResources().getString(R.string.err_internet_not_connected));
                    }
                }
            }
        }
    }
}
