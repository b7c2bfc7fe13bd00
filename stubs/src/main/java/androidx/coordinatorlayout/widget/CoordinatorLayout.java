// Stand-in for androidx CoordinatorLayout: a FrameLayout keeping its last window insets (mLastInsets) and whether they have a top inset (mDrawStatusBarBackground).
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import insets.SystemInsets;

public class CoordinatorLayout extends FrameLayout {
    public SystemInsets mLastInsets;
    public boolean mDrawStatusBarBackground;

    public CoordinatorLayout(Context context) {
        super(context);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
