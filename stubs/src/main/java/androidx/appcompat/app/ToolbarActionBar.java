// Stand-in for appcompat's ToolbarActionBar, for its menu callback: reports menu mode changes to the window's panel callback.
package androidx.appcompat.app;

import android.view.View;

import menu.MenuNode;

public class ToolbarActionBar {
    public final Bar mDecorToolbar = new Bar();
    public final PanelCallback mWindowCallback;

    public ToolbarActionBar(PanelCallback windowCallback) {
        mWindowCallback = windowCallback;
    }

    /** The action bar; mToolbar is its toolbar. */
    public static class Bar {
        public final ToolbarState mToolbar = new ToolbarState();
    }

    public static class ToolbarState {
        public boolean overflowShowing;

        /** Whether the overflow menu is showing. */
        public boolean isOverflowMenuShowing() {
            return overflowShowing;
        }
    }

    /** The window's panel callbacks, taking the menu as a MenuNode. */
    public interface PanelCallback {
        void onPanelClosed(int featureId, MenuNode menu);

        boolean onPreparePanel(int featureId, View view, MenuNode menu);

        boolean onMenuOpened(int featureId, MenuNode menu);
    }
}
