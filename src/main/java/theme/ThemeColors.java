/*
 * Static helpers that pick theme colours, show the app's message dialog and close the app. Only
 * the text colour depends on the theme mode, which ThemeEngine reads on each call.
 */
package theme;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.nemosofts.theme.ThemeEngine;

import com.shoutcast.widgets.radio.R;

/**
 * The theme's colours, the app's message dialog and closing the app.
 */
public class ThemeColors {

    private static boolean isDark(Context context) {
        // Boolean.TRUE.equals treats a null mode as light.
        return Boolean.TRUE.equals(new ThemeEngine(context).getIsThemeMode());
    }

    public static int getAccentColor(Context context) {
        return context.getColor(R.color.accent);
    }

    public static int getTextColor(Context context) {
        return context.getColor(isDark(context) ? R.color.ns_white : R.color.ns_black);
    }

    public static int getHighlightColor(Context context) {
        return context.getColor(R.color.highlight);
    }

    public static int getHighlightTextColor(Context context) {
        return context.getColor(R.color.accent);
    }

    /**
     * Shows title and message with an OK button that runs the action, a DialogInterface listener.
     */
    public static void showMessageDialog(Activity activity, String title, String message, Object action) {
        // The dialog cannot be cancelled by back or outside taps, so OK is the only way out.
        // action must be a DialogInterface.OnClickListener, or the cast throws.
        new AlertDialog.Builder(activity, R.style.dialogTheme)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (DialogInterface.OnClickListener) action)
                .show();
    }

    public static void closeApp(Activity activity) {
        // finishAffinity closes this activity and the ones below it in the same task.
        activity.finishAffinity();
    }
}
