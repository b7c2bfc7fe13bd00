package menu;

/** Told when a menu closes or a sub-menu opens. */
public interface MenuCallback {
    void onCloseMenu(MenuNode menu, boolean allMenusAreClosing);

    boolean onOpenSubMenu(MenuNode subMenu);
}
