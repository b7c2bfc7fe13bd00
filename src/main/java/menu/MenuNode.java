package menu;

/** A menu that can be closed. */
public class MenuNode {
    public boolean closed;

    /** The top menu this one belongs to. */
    public MenuNode rootMenu() {
        return this;
    }

    public void close(boolean allMenusAreClosing) {
        closed = true;
    }
}
