// Stand-in for appcompat's MenuItemHoverListener: hover exit and enter on a menu item.
package androidx.appcompat.widget;

import menu.MenuEntry;
import menu.MenuGroup;

public interface MenuItemHoverListener {
    void onItemHoverExit(MenuGroup menu, MenuEntry item);

    void onItemHoverEnter(MenuGroup menu, MenuEntry item);
}
