// Stand-in for appcompat's PopupMenu (R8 name, merged here): a framework PopupMenu on the anchor; item clicks go to g.
package com.adcolony.sdk;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.widget.o2_2;

public class d3 {
    public Object c; // the menu, an o.j
    public Object f; // the popup helper, an o.s_2
    public o2_2 g;

    public d3(Context context, View anchor, int gravity) {
        PopupMenu popup = new PopupMenu(context, anchor, gravity);
        c = new o.j(popup.getMenu());
        f = new o.s_2(popup, anchor);
        popup.setOnMenuItemClickListener(item -> g != null && g.onMenuItemClick(item));
    }
}
