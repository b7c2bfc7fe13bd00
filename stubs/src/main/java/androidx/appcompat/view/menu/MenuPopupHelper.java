// Stand-in for appcompat's MenuPopupHelper: shows its PopupMenu at the anchor mAnchorView.
package androidx.appcompat.view.menu;

import android.view.View;
import android.widget.PopupMenu;

public class MenuPopupHelper {
    public boolean mForceShowIcon;
    public MenuPopup mPopup;
    public View mAnchorView;
    private final PopupMenu popup;
    private boolean showing;

    public MenuPopupHelper(PopupMenu popup, View anchor) {
        this.popup = popup;
        mAnchorView = anchor;
        mPopup = new MenuPopup(popup);
        popup.setOnDismissListener(menu -> showing = false);
    }

    public boolean isShowing() {
        return showing;
    }

    // The framework popup places itself at the anchor.
    public void showPopup(int x, int y, boolean useOffsets, boolean showTitle) {
        if (mForceShowIcon) {
            popup.setForceShowIcon(true);
        }
        popup.show();
        showing = true;
    }
}
