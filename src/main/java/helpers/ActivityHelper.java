package helpers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.nemosofts.theme.ThemeEngine;

import com.shoutcast.widgets.radio.R;

import java.util.Locale;

/**
 * The window setup every screen runs after its layout is set.
 */
public class ActivityHelper {

    /**
     * Lays the screen out in the direction of the current locale.
     */
    public static void applyLocale(Activity activity) {
        activity.getWindow().getDecorView().setLayoutDirection(TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()));
    }

    /**
     * Paints the window in the dark or light background of the saved theme mode.
     */
    public static void applyThemeMode(Activity activity) {
        boolean dark = Boolean.TRUE.equals(new ThemeEngine(activity).getIsThemeMode());
        activity.getWindow().getDecorView().setBackgroundColor(activity.getColor(dark ? R.color.bg_dark : R.color.bg_light));
    }

    /**
     * Colours the status and navigation bars like the screen.
     */
    public static void applyWindowStyle(Activity activity) {
        boolean dark = Boolean.TRUE.equals(new ThemeEngine(activity).getIsThemeMode());
        int color = activity.getColor(dark ? R.color.bg_dark : R.color.bg_light);
        activity.getWindow().setStatusBarColor(color);
        activity.getWindow().setNavigationBarColor(color);
    }

    /**
     * Opens the image picker (result with request code 1) once the image-read permission of this
     * API level is granted; without it, asks for it with request code 102.
     */
    public static void pickImage(Activity activity) {
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES
                : Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? Manifest.permission.READ_EXTERNAL_STORAGE
                : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{permission}, 102);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.select_image)), 1);
        }
    }

    /**
     * A touch outside the text fields hides the soft keyboard.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void hideKeyboardOnTouch(Activity activity) {
        activity.findViewById(android.R.id.content).setOnTouchListener((View v, MotionEvent e) -> {
            View focus = activity.getCurrentFocus();
            if (focus != null) {
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
            return false;
        });
    }
}
