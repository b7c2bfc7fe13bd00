package menu;

/** A menu item; subMenu is the menu it opens, or null. */
public class MenuEntry {
    public final int id;
    public final MenuGroup subMenu;

    public MenuEntry(int id, MenuGroup subMenu) {
        this.id = id;
        this.subMenu = subMenu;
    }
}
