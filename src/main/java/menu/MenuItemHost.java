package menu;

/** A sub-menu: opened from an item of its parent menu. */
public class MenuItemHost extends MenuNode {
    public final MenuNode parentMenu;
    public final MenuEntry item;

    public MenuItemHost(MenuNode parentMenu, MenuEntry item) {
        this.parentMenu = parentMenu;
        this.item = item;
    }

    @Override
    public MenuNode rootMenu() {
        return parentMenu.rootMenu();
    }
}
