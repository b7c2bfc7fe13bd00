package androidx.appcompat.app;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's error toast.
 */
public class a_2 {

    public static void K(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
