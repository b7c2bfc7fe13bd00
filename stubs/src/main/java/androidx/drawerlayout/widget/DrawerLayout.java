// Stand-in for androidx DrawerLayout: children with a left/right layout_gravity are drawers; an open drawer is VISIBLE, a closed one GONE.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DrawerLayout extends FrameLayout {
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;

    public interface DrawerListener {
        void onDrawerSlide(View drawer, float offset);

        void onDrawerOpened(View drawer);

        void onDrawerClosed(View drawer);
    }

    private final List<DrawerListener> listeners = new ArrayList<>();

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Drawers start closed.
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (side(child) != 0) {
            child.setVisibility(GONE);
        }
    }

    // Gravity.LEFT or RIGHT for a drawer, else 0.
    private int side(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        int h = gravity == -1 ? 0 : Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return h == Gravity.LEFT || h == Gravity.RIGHT ? h : 0;
    }

    public View findDrawerWithGravity(int gravity) {
        int want = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            if (side(getChildAt(i)) == want) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Static here, but an instance method in the library. It reads open or closed purely from
     * visibility, so making a drawer VISIBLE by hand also counts as open.
     */
    public static boolean isDrawerOpen(View drawer) {
        return drawer.getVisibility() == VISIBLE;
    }

    public void closeDrawers() {
        for (int i = 0; i < getChildCount(); i++) {
            if (side(getChildAt(i)) != 0) {
                set(getChildAt(i), false);
            }
        }
    }

    public void addDrawerListener(DrawerListener listener) {
        listeners.add(listener);
    }

    /**
     * When no drawer has this gravity, set gets null and nothing happens. The library's
     * DrawerLayout throws IllegalArgumentException instead.
     */
    public void openDrawer(int gravity) {
        set(findDrawerWithGravity(gravity), true);
    }

    public void closeDrawer(int gravity) {
        set(findDrawerWithGravity(gravity), false);
    }

    // Only a programmatic openDrawer opens a locked drawer, as in the real layout.
    public void setDrawerLockMode(int mode) {
        if (mode == LOCK_MODE_LOCKED_CLOSED) {
            closeDrawers();
        }
    }

    private void set(View drawer, boolean open) {
        if (drawer == null || isDrawerOpen(drawer) == open) {
            return;
        }
        // The change is instant, with one slide event at exactly 0 or 1. The library animates,
        // sends many slide offsets, and reports opened or closed only once the slide ends.
        drawer.setVisibility(open ? VISIBLE : GONE);
        for (DrawerListener l : new ArrayList<>(listeners)) {
            l.onDrawerSlide(drawer, open ? 1f : 0f);
            if (open) {
                l.onDrawerOpened(drawer);
            } else {
                l.onDrawerClosed(drawer);
            }
        }
    }
}
