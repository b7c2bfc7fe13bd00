package insets;

import android.graphics.Insets;
import android.view.ViewGroup;
import android.view.WindowInsets;

public final class ViewInsets {
    private ViewInsets() {
    }

    /** Hands the insets to the group and its children as platform window insets. */
    public static void dispatch(ViewGroup group, SystemInsets insets) {
        group.dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setSystemWindowInsets(Insets.of(insets.left(), insets.top(), insets.right(), insets.bottom()))
                .build());
    }
}
