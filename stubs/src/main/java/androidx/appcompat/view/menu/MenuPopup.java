// Stand-in for appcompat's MenuPopup: setForceShowIcon on the popup.
package androidx.appcompat.view.menu;

import android.widget.PopupMenu;

public class MenuPopup {
    private final PopupMenu popup;

    MenuPopup(PopupMenu popup) {
        this.popup = popup;
    }

    public void setForceShowIcon(boolean forceShowIcon) {
        popup.setForceShowIcon(forceShowIcon);
    }
}
