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

    /**
     * Shows the text with the user's credit and the end appended, e.g. "Your Total Credit (3)".
     */
    public static void showCreditToast(adapters.HomeAdapter.CreditManager credits, StringBuilder text, String end,
                                       Context host, int duration) {
        Toast.makeText(host, text.append(credits.credit).append(end), duration).show();
    }
}
