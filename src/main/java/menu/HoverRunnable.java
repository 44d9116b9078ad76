package menu;

import app.libinfo.HolderAdapter;

/** Runs after a hover: closes the menu shown after the hovered one, if there is one. */
public class HoverRunnable implements Runnable {
    private final CascadingMenuInfo next;

    /**
     * Only next is kept; popup, item, menu and kind are ignored.
     */
    public HoverRunnable(
            HolderAdapter popup, CascadingMenuInfo next, MenuItemImpl item, MenuBuilder menu, int kind) {
        this.next = next;
    }

    @Override
    public void run() {
        if (next != null) {
            // false: closing this one menu does not mean all menus are closing.
            next.menu.close(false);
        }
    }
}
