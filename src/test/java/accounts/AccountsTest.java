/*
 * Drives the account screens end to end under Robolectric, talking to an API server that Host
 * starts before each test and that is stopped after it. Small helpers build the sign-in screen,
 * type into fields, click views and wait for progress dialogs to close; register, signIn and
 * signedInProfile chain them, so every later step runs against users created through the app's own
 * sign-up form. Navigation is checked by reading the intent a screen launched (started) or the
 * activity it opened (Host.next). The server's users and files lists let each test check what the
 * app really sent, while the session preferences show what it kept locally.
 */
package accounts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.shoutcast.widgets.radio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import config.AppConfig;
import crypto.EncryptionHelper;
import lantevik.voxradio.activity.*;
import server.ApiServer;
import testsupport.Host;

/**
 * Sign in, sign up, forgot password, profile and profile edit, each from the sign-in
 * screen with users registered through the app.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    private ApiServer server;

    @Before
    public void start() throws Exception {
        // Each test gets its own server, and the tests read server.users and server.files directly
        // to confirm what the app sent.
        server = Host.startServer();
        // profileUpdated is static and outlives a test, so it is cleared here; otherwise the wait
        // in profileEditUploadsThePickedPicture could pass on a flag left over from an earlier
        // test.
        AppConfig.profileUpdated = false;
    }

    @After
    public void stop() {
        // Runs after every test, failing or not, so each server is stopped before the next test
        // starts its own.
        server.stop();
    }

    private static SignInActivity signInScreen() {
        // The "from" extra is set to "app", the same value profileShowsTheUserOrAsksToSignIn
        // expects the profile screen to send when it opens sign-in.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class).putExtra("from", "app");
        // setup() takes the activity through create, start and resume, so its views, fields and
        // preferences exist before any helper touches them.
        return Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void click(Activity screen, int id) {
        // performClick runs the view's click listener at once on the test thread, so checks that
        // need no server reply can follow straight away.
        screen.findViewById(id).performClick();
    }

    private static String error(EditText field) {
        // String.valueOf turns a missing error into the text "null", so a comparison with an
        // expected message fails as a plain mismatch; the one check for no error uses getError
        // directly.
        return String.valueOf(field.getError());
    }

    /** Clicks a view that starts a request and waits until the reply closes the progress dialog. */
    private static void send(Activity screen, int id, ProgressDialog progress) {
        click(screen, id);
        // The closing of the dialog, not the click, decides when this returns, so asserts after
        // send already see the server's reply, its toast or field error, and any change in the
        // server lists.
        Host.waitFor(() -> !progress.isShowing());
    }

    private static String started(Activity screen) {
        // Each call takes the next intent from the shadow's queue of started activities, so two
        // calls read two launches in order.
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    private static SignUpActivity signUpScreen() throws Exception {
        SignInActivity signIn = signInScreen();
        click(signIn, R.id.tv_login_signup);
        // The activity type is inferred from the variable it is assigned to.
        return Host.next(signIn);
    }

    private static SignUpActivity register(String name, String email, String password) throws Exception {
        SignUpActivity screen = signUpScreen();
        type(screen, R.id.et_register_full_name, name);
        type(screen, R.id.et_register_email, email);
        // A fixed phone number; profileEditUpdatesAndTheProfileReloads expects to read it back
        // from the edit form.
        type(screen, R.id.et_register_telephone, "555-0100");
        type(screen, R.id.et_register_password, password);
        type(screen, R.id.et_register_confirm_password, password);
        // Choosing a gender is required: without it sign-up stops at the gender toast, as
        // signUpChecksInOrderAndSendsThePickedPicture shows, and the server stores this choice as
        // "Male".
        click(screen, R.id.rd_male);
        // The screen is returned so callers can read field errors when the server refuses the
        // sign-up.
        send(screen, R.id.btn_register, screen.progressDialog);
        return screen;
    }

    private static SignInActivity signIn(String email, String password, boolean remember) {
        SignInActivity screen = signInScreen();
        type(screen, R.id.et_login_email, email);
        type(screen, R.id.et_login_password, password);
        if (remember) {
            // The remember row is clicked only when asked;
            // signInSavesTheSessionAndRemembersTheForm shows that a click leaves the form filled
            // in on the next sign-in screen.
            click(screen, R.id.ll_checkbox);
        }
        send(screen, R.id.tv_login_btn, screen.progressDialog);
        return screen;
    }

    /** Asks for the permission (code 102), grants it, picks a PNG from the server (code 1). */
    private static File pickImage(Activity screen, int id) throws Exception {
        click(screen, id);
        // The first click finds no permission, so the screen asks for it with request code 102;
        // Robolectric does not answer that request, so the permission is granted here and the view
        // is clicked again.
        assertEquals(102, shadowOf(screen).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        click(screen, id);
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1, picker.requestCode);
        File file = new File(screen.getCacheDir(), "face.png");
        // The app.server property is rewritten from api.php to image/1.png, so the bytes come from
        // the same server and form a PNG that the screen can decode into its image view.
        try (var in = new URL(System.getProperty("app.server").replace("api.php", "image/1.png")).openStream()) {
            Files.write(file.toPath(), in.readAllBytes());
        }
        // Delivers the file Uri to the screen's result handler for request code 1, as a real image
        // picker would.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The file is returned so callers can compare its bytes with what the server stored.
        return file;
    }

    private ActivityController<ProfileActivity> signedInProfile() throws Exception {
        register("Ann Lee", "ann@example.com", "secret1");
        // Signing in stores the session in preferences, which the profile screen reads when it
        // starts.
        signIn("ann@example.com", "secret1", false);
        ActivityController<ProfileActivity> profile = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)).setup();
        // The profile screen loads the user when it starts; once its dialog closes, the name and
        // email fields are filled.
        Host.waitFor(() -> !profile.get().progressDialog.isShowing());
        return profile;
    }

    @Test
    public void signInSavesTheSessionAndRemembersTheForm() throws Exception {
        register("Ann Lee", "ann@example.com", "secret1");
        SignInActivity screen = signIn("ann@example.com", "secret1", true);
        assertEquals(MainActivity.class.getName(), started(screen));
        assertTrue(screen.preferences.isLoggedIn());
        // The only registered user is at index 0, so its server id must match the id saved in the
        // session.
        assertEquals(server.users.get(0).getString("id"), screen.preferences.getUserId());
        assertEquals("ann@example.com", screen.preferences.getEmail());
        // A new sign-in screen built after the remembered sign-in must fill both fields in from
        // what was saved.
        SignInActivity next = signInScreen();
        assertEquals("ann@example.com", next.emailField.getText().toString());
        assertEquals("secret1", next.passwordField.getText().toString());
    }

    @Test
    public void signInRefusesAWrongPasswordAndMarksBadFields() throws Exception {
        register("Ann Lee", "ann@example.com", "secret1");
        // With a wrong password the server's message appears verbatim as a toast, and the screen
        // neither finishes nor saves a session.
        SignInActivity screen = signIn("ann@example.com", "guess", false);
        assertEquals("Email or password is incorrect", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing() || screen.preferences.isLoggedIn());
        // The three attempts that follow are each refused on the device, and each marks one field:
        // an empty email, an email without "@", and a password ending in a space.
        screen = signIn("", "secret1", false);
        assertEquals(screen.getString(R.string.err_cannot_empty), error(screen.emailField));
        screen = signIn("ann.example.com", "secret1", false);
        assertEquals(screen.getString(R.string.err_invalid_email), error(screen.emailField));
        screen = signIn("ann@example.com", "secret1 ", false);
        assertEquals(screen.getString(R.string.err_pass_end_space), error(screen.passwordField));
    }

    @Test
    public void signInScreenActions() throws Exception {
        // The Google sign-in row depends on this static flag, which is set back to false at the
        // end of the test.
        AppConfig.googleLoginEnabled = true;
        SignInActivity screen = signInScreen();
        click(screen, R.id.iv_visibility);
        // Tapping the eye icon switches to HideReturnsTransformationMethod, which shows the
        // password in plain text.
        assertTrue(screen.passwordVisible);
        assertTrue(screen.passwordField.getTransformationMethod() instanceof android.text.method.HideReturnsTransformationMethod);
        click(screen, R.id.tv_forgot_pass);
        assertEquals(ForgotPasswordActivity.class.getName(), started(screen));
        // Google: the stand-in has no account, so the app's own error shows.
        click(screen, R.id.ll_login_google);
        Intent google = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Takes one more intent off the started queue, so the started check after the skip click
        // reads the launch caused by skip.
        shadowOf(screen).getNextStartedActivity();
        // The returned intent is empty and so carries no account.
        shadowOf(screen).receiveResult(google, Activity.RESULT_OK, new Intent());
        assertEquals(screen.getString(R.string.err_login_google), ShadowToast.getTextOfLatestToast());
        click(screen, R.id.tv_skip_btn);
        assertEquals(MainActivity.class.getName(), started(screen));
        // Skipping opens the main screen without creating a session.
        assertFalse(screen.preferences.isLoggedIn());
        AppConfig.googleLoginEnabled = false;
    }

    @Test
    public void signUpRegistersAndMarksATakenEmail() throws Exception {
        SignUpActivity screen = register("Ann Lee", "ann@example.com", "secret1");
        assertEquals("Male", server.users.get(0).getString("gender"));
        // A successful sign-up moves on to the sign-in screen.
        assertTrue(Host.next(screen) instanceof SignInActivity);
        screen = register("Other Ann", "ann@example.com", "secret2");
        // A second sign-up with the same address is refused by the server; the refusal shows on
        // the email field and no second user is stored.
        assertEquals("Email address already used", error(screen.emailField));
        assertEquals(1, server.users.size());
    }

    @Test
    public void signUpChecksInOrderAndSendsThePickedPicture() throws Exception {
        SignUpActivity screen = signUpScreen();
        type(screen, R.id.et_register_email, "cy@example.com");
        type(screen, R.id.et_register_password, "pw");
        type(screen, R.id.et_register_confirm_password, "other");
        click(screen, R.id.btn_register);
        assertEquals(screen.getString(R.string.err_name), error(screen.fullNameField));
        // The name is missing and the passwords differ, yet only the name is marked: validation
        // stops at the first bad field, and the confirm field is left untouched.
        assertNull(screen.confirmPasswordField.getError());
        type(screen, R.id.et_register_full_name, "Cy");
        type(screen, R.id.et_register_telephone, "555");
        type(screen, R.id.et_register_confirm_password, "pw");
        click(screen, R.id.btn_register);
        // Gender is checked after the text fields and is reported as a toast, not as a field
        // error.
        assertEquals(screen.getString(R.string.err_gender), ShadowToast.getTextOfLatestToast());

        // The picture is picked before the form is sent, so it is uploaded together with the
        // sign-up.
        File picked = pickImage(screen, R.id.rl_sign_up_pro);
        assertNotNull(screen.profileImageView.getDrawable());
        click(screen, R.id.rd_female);
        send(screen, R.id.btn_register, screen.progressDialog);
        String image = server.users.get(0).getString("image");
        // The last path segment of the stored image value is the key in server.files, and the
        // stored bytes must equal those of the picked file.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), server.files.get(image.substring(image.lastIndexOf('/') + 1)));

        click(screen, R.id.tv_terms);
        // The terms link opens WebActivity with the terms title in its toolbar and the terms page
        // loaded in its WebView.
        WebActivity web = Host.next(screen);
        assertEquals(web.getString(R.string.terms_and_conditions), web.<android.widget.Toolbar>findViewById(R.id.toolbar).getTitle());
        assertEquals("https://app-site.example/app/terms.php", shadowOf(web.<WebView>findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void forgotPasswordIsAnsweredForKnownAndUnknownEmails() throws Exception {
        register("Ann Lee", "ann@example.com", "secret1");
        SignInActivity signIn = signInScreen();
        click(signIn, R.id.tv_forgot_pass);
        ForgotPasswordActivity screen = Host.next(signIn);
        type(screen, R.id.et_forgot_email, "ann.example.com");
        click(screen, R.id.tv_forgot_send);
        // The email format is checked on the device, before any request is sent.
        assertEquals(screen.getString(R.string.err_invalid_email), error(screen.emailField));
        type(screen, R.id.et_forgot_email, "nobody@example.com");
        send(screen, R.id.tv_forgot_send, screen.progressDialog);
        // An unknown address gets the server's message in an alert dialog, and the screen stays
        // open.
        assertEquals("No account found for this email", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        type(screen, R.id.et_forgot_email, "ann@example.com");
        send(screen, R.id.tv_forgot_send, screen.progressDialog);
        assertEquals("Password reset link sent to ann@example.com", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The positive button finishes the screen; Host.idle runs the pending main-looper work so
        // that the finish can be observed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void profileShowsTheUserOrAsksToSignIn() throws Exception {
        ProfileActivity screen = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // With no session the profile screen opens sign-in at once, passing the same "from" value
        // the helpers use.
        Intent prompt = shadowOf(screen).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), prompt.getComponent().getClassName());
        assertEquals("app", prompt.getStringExtra("from"));

        ProfileActivity profile = signedInProfile().get();
        assertEquals("Ann Lee", profile.nameText.getText().toString());
        assertEquals("ann@example.com", profile.emailText.getText().toString());
        // No picture was registered: the spinner is hidden all the same.
        Host.waitFor(() -> profile.findViewById(R.id.pb_iv_profile).getVisibility() == View.GONE);
    }

    @Test
    public void profileRowsDoWhatTheyName() throws Exception {
        ProfileActivity screen = signedInProfile().get();
        click(screen, R.id.iv_notifications);
        assertEquals(NotificationActivity.class.getName(), started(screen));
        click(screen, R.id.ll_policy);
        // The policy row launches a screen with the page address in the web_url extra.
        assertEquals("https://app-site.example/app/privacy_policy.php", shadowOf(screen).getNextStartedActivity().getStringExtra("web_url"));
        click(screen, R.id.ll_trash);
        // Cancelling the delete dialog leaves the account on the server.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("ann@example.com", server.users.get(0).optString("email"));
        click(screen, R.id.ll_logout);
        assertEquals(SignInActivity.class.getName(), started(screen));
        // Signing out clears the session and returns to sign-in.
        assertFalse(screen.session.isLoggedIn());

        // This second register is refused because the address is already taken, but signing in
        // still works with the existing account.
        screen = signedInProfile().get();
        click(screen, R.id.ll_trash);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion waits for the server's reply, so the test waits for the screen to finish.
        Host.waitFor(screen::isFinishing);
        assertFalse(screen.session.isLoggedIn());
        signIn("ann@example.com", "secret1", false);
        // The deleted account is refused with the same message as a wrong password.
        assertEquals("Email or password is incorrect", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileEditUpdatesAndTheProfileReloads() throws Exception {
        ActivityController<ProfileActivity> profile = signedInProfile();
        click(profile.get(), R.id.rl_profile);
        ProfileEditActivity edit = Host.next(profile.get());
        assertEquals("Ann Lee", edit.nameEdit.getText().toString());
        assertEquals("555-0100", edit.mobileEdit.getText().toString());
        // The password field is enabled for this account, so a new password can be typed.
        assertTrue(edit.passwordEdit.isEnabled());
        type(edit, R.id.editText_profedit_name, "Ann Park");
        type(edit, R.id.editText_profedit_password, "newpass");
        click(edit, R.id.ll_update_btn);
        // Mismatched passwords are caught on the device and marked on the confirm field.
        assertEquals(edit.getString(R.string.err_pass_not_match), error(edit.confirmPasswordEdit));
        type(edit, R.id.editText_profedit_cpassword, "newpass");
        send(edit, R.id.ll_update_btn, edit.progressDialog);
        // The server record now holds the new password.
        assertEquals("newpass", server.users.get(0).getString("password"));
        // The session keeps its values encrypted, so the stored name is decrypted with the
        // session's own decoder to check the local copy as well.
        assertEquals("Ann Park", ((EncryptionHelper) edit.session.decoder).decrypt(
                ((SharedPreferences) edit.session.sharedPreferences).getString("name", "")));
        // Pausing and resuming the profile makes it load the user again, which is why the new name
        // appears there.
        profile.pause().resume();
        Host.waitFor(() -> "Ann Park".equals(profile.get().nameText.getText().toString()));
    }

    @Test
    public void profileEditUploadsThePickedPicture() throws Exception {
        ActivityController<ProfileActivity> profile = signedInProfile();
        click(profile.get(), R.id.rl_profile);
        ProfileEditActivity edit = Host.next(profile.get());
        pickImage(edit, R.id.rl_profile_edit);
        // The upload starts right after the pick, without pressing update; the test waits both for
        // the dialog to close and for the static profileUpdated flag.
        Host.waitFor(() -> !edit.progressDialog.isShowing() && AppConfig.profileUpdated);
        String image = server.users.get(0).getString("image");
        assertTrue(image.contains("/files/"));
        profile.pause().resume();
        // The profile picture saved in the session, once decrypted, must equal the image value the
        // server stored.
        Host.waitFor(() -> image.equals(((EncryptionHelper) edit.session.decoder).decrypt(
                ((SharedPreferences) edit.session.sharedPreferences).getString("profile", ""))));
        // The spinner hides once the new picture has been handled.
        Host.waitFor(() -> profile.get().findViewById(R.id.pb_iv_profile).getVisibility() == View.GONE);
    }
}
