// Stand-in for ExoPlayer's Util (R8 name): a = SDK_INT, B = user agent, j = constrain.
package d8;

import android.content.Context;
import android.os.Build;

public class a0_2 {
    public static final int a = Build.VERSION.SDK_INT;

    public static String B(Context context, String applicationName) {
        return applicationName + " (Linux; Android " + Build.VERSION.RELEASE + ")";
    }

    public static int j(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }
}
