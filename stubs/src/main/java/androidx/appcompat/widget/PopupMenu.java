// Stand-in for appcompat's PopupMenu: a framework PopupMenu on the anchor; item clicks go to mMenuItemClickListener.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;

public class PopupMenu {
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    public Object mMenu; // the menu, a MenuBuilder
    public Object mPopup; // the popup helper, a MenuPopupHelper
    public OnMenuItemClickListener mMenuItemClickListener;

    public PopupMenu(Context context, View anchor, int gravity) {
        android.widget.PopupMenu popup = new android.widget.PopupMenu(context, anchor, gravity);
        mMenu = new MenuBuilder(popup.getMenu());
        mPopup = new MenuPopupHelper(popup, anchor);
        popup.setOnMenuItemClickListener(item -> mMenuItemClickListener != null && mMenuItemClickListener.onMenuItemClick(item));
    }
}
