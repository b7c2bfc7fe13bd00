// Stand-in for appcompat's PopupMenu.OnMenuItemClickListener (R8 name).
package androidx.appcompat.widget;

import android.view.MenuItem;

public interface o2_2 {
    boolean onMenuItemClick(MenuItem item);
}
