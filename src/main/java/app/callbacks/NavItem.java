package app.callbacks;

/**
 * A section's drawer item and the index of its bottom toggle (5 = none).
 */
public class NavItem {

    public final int menuId, toggleIndex;

    public NavItem(int menuId, int toggleIndex) {
        this.menuId = menuId;
        this.toggleIndex = toggleIndex;
    }
}
