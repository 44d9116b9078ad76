package menu;

/** One menu shown by a CascadingMenuPopup. */
public class CascadingMenuInfo {
    public final MenuBuilder menu;

    /**
     * menu is fixed at construction; HoverRunnable closes it through this holder.
     */
    public CascadingMenuInfo(MenuBuilder menu) {
        this.menu = menu;
    }
}
