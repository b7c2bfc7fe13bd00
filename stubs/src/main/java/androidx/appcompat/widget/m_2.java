// Stand-in for appcompat's action-menu presenter: its callback, its menu and the id of the opened sub-menu's item.
package androidx.appcompat.widget;

import menu.MenuCallback;
import menu.MenuNode;

public class m_2 {
    public MenuCallback g;
    public MenuNode d;
    public int A;
}
