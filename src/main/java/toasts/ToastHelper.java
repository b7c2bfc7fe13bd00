package toasts;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages for the user.
 */
public class ToastHelper {

    /**
     * Shows the string resource of the first context through the second, for the given duration.
     */
    public static void toastString(Context context, int stringRes, Context host, int duration) {
        Toast.makeText(host, context.getString(stringRes), duration).show();
    }
}
