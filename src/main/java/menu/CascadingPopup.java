package menu;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** A popup showing a menu and, to its side, the sub-menus opened from it, in order. */
public class CascadingPopup {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final List<ShowingMenu> showingMenus = new ArrayList<>();

    public void show(MenuGroup menu) {
        showingMenus.add(new ShowingMenu(menu));
    }

    /** Closes menu and every menu shown after it. */
    public void close(MenuGroup menu) {
        for (int i = showingMenus.size() - 1; i >= 0; i--) {
            MenuGroup closing = showingMenus.remove(i).menu;
            closing.close(false);
            if (closing == menu) {
                return;
            }
        }
    }
}
