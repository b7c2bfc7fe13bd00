package menu;

/** A menu that a CascadingPopup is showing. */
public class ShowingMenu {
    public final MenuGroup menu;

    public ShowingMenu(MenuGroup menu) {
        this.menu = menu;
    }
}
