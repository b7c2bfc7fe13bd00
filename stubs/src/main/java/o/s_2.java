// Stand-in for appcompat's MenuPopupHelper (R8 name): shows its PopupMenu at the anchor e.
package o;

import android.view.View;
import android.widget.PopupMenu;

public class s_2 {
    public boolean g; // force-show icons
    public r_2 i;
    public View e; // anchor
    private final PopupMenu popup;
    private boolean showing;

    public s_2(PopupMenu popup, View anchor) {
        this.popup = popup;
        e = anchor;
        i = new r_2(popup);
        popup.setOnDismissListener(menu -> showing = false);
    }

    // isShowing
    public boolean b() {
        return showing;
    }

    // show(x, y, useOffsets, showTitle): the framework popup places itself at the anchor.
    public void d(int x, int y, boolean useOffsets, boolean showTitle) {
        if (g) {
            popup.setForceShowIcon(true);
        }
        popup.show();
        showing = true;
    }
}
