/*
 * Shows an already-resolved message as a short toast.
 */
package toasts;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's error toast.
 */
public class ErrorToast {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
