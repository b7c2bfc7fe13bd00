package menu;

/** A menu shown by a CascadingPopup. */
public class MenuGroup extends MenuNode {
}
