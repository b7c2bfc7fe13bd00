// Stand-in for appcompat's PopupMenu: a framework PopupMenu on the anchor; item clicks go to mMenuItemClickListener.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

public class PopupMenu {
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    public Object mMenu; // the menu, an o.j
    public Object mPopup; // the popup helper, an o.s_2
    public OnMenuItemClickListener mMenuItemClickListener;

    public PopupMenu(Context context, View anchor, int gravity) {
        android.widget.PopupMenu popup = new android.widget.PopupMenu(context, anchor, gravity);
        mMenu = new o.j(popup.getMenu());
        mPopup = new o.s_2(popup, anchor);
        popup.setOnMenuItemClickListener(item -> mMenuItemClickListener != null && mMenuItemClickListener.onMenuItemClick(item));
    }
}
