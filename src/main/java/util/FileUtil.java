/*
 * Holds the device's Android API level in a static constant.
 */
package util;

import android.os.Build;

public final class FileUtil {
    public static final int sdkInt = Build.VERSION.SDK_INT;

    private FileUtil() {
    }
}
