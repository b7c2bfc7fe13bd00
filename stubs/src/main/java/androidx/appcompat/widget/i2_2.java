// Stand-in for appcompat's menu-item hover listener: e = hover exit, n = hover enter.
package androidx.appcompat.widget;

import menu.MenuEntry;
import menu.MenuGroup;

public interface i2_2 {
    void e(MenuGroup menu, MenuEntry item);

    void n(MenuGroup menu, MenuEntry item);
}
