// Stand-in for appcompat's ActionMenuPresenter: its callback, its menu and the id of the opened sub-menu's item.
package androidx.appcompat.widget;

import menu.MenuCallback;
import menu.MenuNode;

public class ActionMenuPresenter {
    public MenuCallback mCallback;
    public MenuNode mMenu;
    public int mOpenSubMenuId;
}
