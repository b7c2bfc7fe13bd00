/*
 * Wraps the "setting_app" shared preferences for the sign-in session, remembered credentials and
 * player options. setLogin writes the user fields, encrypting each one except email, and setLogout
 * clears them again. Among the user getters, only getUserId decrypts; getEmail reads its stored
 * plain value. Each setter opens a fresh editor and calls apply(), so the disk write is
 * asynchronous. The public Object fields expose the same preferences, an editor and the encryption
 * helper to callers that cast them.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import crypto.EncryptionHelper;

/**
 * The app's preferences ("setting_app"): the signed-in user, remembered credentials and the player
 * settings. The user id, password, name, mobile, login type and picture are stored encoded; cipher
 * and decoder read them back.
 */
public class SessionManager {

    /**
     * cipher and decoder both point at the single EncryptionHelper; editor is one editor made at
     * construction, separate from the ones the setters open.
     */
    public final Object sharedPreferences, editor, cipher, decoder;
    private final SharedPreferences prefs;
    private final EncryptionHelper encoder;

    public SessionManager(Context context) {
        prefs = context.getSharedPreferences("setting_app", Context.MODE_PRIVATE);
        encoder = new EncryptionHelper(context);
        sharedPreferences = prefs;
        editor = prefs.edit();
        cipher = encoder;
        decoder = encoder;
    }

    public boolean isLoggedIn() {
        return prefs.getBoolean("islogged", false);
    }

    public String getUserId() {
        // A missing id is read as the empty string and still passed to decrypt.
        return encoder.decrypt(prefs.getString("uid", ""));
    }

    public String getEmail() {
        return prefs.getString("email", "");
    }

    public String getRememberedEmail() {
        return prefs.getString("rem_email", "");
    }

    public boolean isVolumeKeyControlEnabled() {
        return prefs.getBoolean("switch_volume", true);
    }

    /**
     * The chosen now-playing screen as its code, 1 to 7; "playing_screen_id" holds code - 1.
     */
    public int getNowPlayingScreen() {
        // Stored index 0, which is also the default, gives code 1; index 6 gives code 7.
        return prefs.getInt("playing_screen_id", 0) + 1;
    }

    public String getPlayerStyle() {
        return String.valueOf(getNowPlayingScreen());
    }

    public void setLogin(String id, String name, String email, String mobile, String loginType, String profile) {
        prefs.edit().putBoolean("islogged", true)
                .putString("uid", encoder.encrypt(id))
                .putString("name", encoder.encrypt(name))
                .putString("email", email)
                .putString("mobile", encoder.encrypt(mobile))
                .putString("loginType", encoder.encrypt(loginType))
                .putString("profile", encoder.encrypt(profile))
                .apply();
    }

    public void setRemember(boolean remember, String email, String password) {
        // Unchecking remember blanks the saved email and password rather than removing the keys;
        // the "rem" flag records the choice.
        prefs.edit().putBoolean("rem", remember)
                .putString("rem_email", remember ? email : "")
                .putString("pass", remember ? encoder.encrypt(password) : "")
                .apply();
    }

    public void setLogout() {
        // islogged is set to false rather than removed; remembered credentials and player settings
        // survive a logout.
        prefs.edit().putBoolean("islogged", false).remove("uid").remove("name").remove("email")
                .remove("mobile").remove("loginType").remove("profile").apply();
    }
}
