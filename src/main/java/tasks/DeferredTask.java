package tasks;

import app.dispatch.Dispatcher;
import menu.CascadingPopup;
import menu.MenuEntry;
import menu.MenuGroup;
import menu.ShowingMenu;

/**
 * Runs a hover on a cascading popup's item after its delay (mode 7): closes the menus shown after
 * the hovered one (next onwards) and shows the item's sub-menu, if it has one.
 */
public class DeferredTask implements Runnable {
    private final Dispatcher dispatcher;
    private final ShowingMenu next;
    private final MenuEntry item;

    public DeferredTask(Dispatcher dispatcher, ShowingMenu next, MenuEntry item, MenuGroup menu, int mode) {
        this.dispatcher = dispatcher;
        this.next = next;
        this.item = item;
    }

    @Override
    public void run() {
        CascadingPopup popup = (CascadingPopup) dispatcher.target;
        if (next != null) {
            popup.close(next.menu);
        }
        if (item.subMenu != null) {
            popup.show(item.subMenu);
        }
    }
}
