// Stand-in for appcompat's MenuPopup (R8 name): p = setForceShowIcon on the popup.
package o;

import android.widget.PopupMenu;

public class r_2 {
    private final PopupMenu popup;

    r_2(PopupMenu popup) {
        this.popup = popup;
    }

    public void p(boolean forceShowIcon) {
        popup.setForceShowIcon(forceShowIcon);
    }
}
