// Stand-in for androidx CoordinatorLayout: a FrameLayout keeping its last window insets (p) and whether they have a top inset (q).
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import insets.SystemInsets;

public class CoordinatorLayout extends FrameLayout {
    public SystemInsets p;
    public boolean q;

    public CoordinatorLayout(Context context) {
        super(context);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
