// Stand-in for appcompat's toolbar action-bar menu callback: reports menu mode changes to the window's panel callback.
package androidx.appcompat.app;

import android.view.View;

import menu.MenuNode;

public class t0_2 {
    public final Bar a = new Bar();
    public final PanelCallback b;

    public t0_2(PanelCallback b) {
        this.b = b;
    }

    /** The action bar; a is its toolbar. */
    public static class Bar {
        public final ToolbarState a = new ToolbarState();
    }

    public static class ToolbarState {
        public boolean overflowShowing;

        /** Whether the overflow menu is showing. */
        public boolean p() {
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
