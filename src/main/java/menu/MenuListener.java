package menu;

import android.view.MenuItem;

/** Told when an item of a menu is selected or the menu changes mode. */
public interface MenuListener {
    boolean onMenuItemSelected(MenuNode menu, MenuItem item);

    void onMenuModeChange(MenuNode menu);
}
