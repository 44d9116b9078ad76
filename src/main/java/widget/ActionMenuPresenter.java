package widget;

import menu.MenuBuilder;
import menu.MenuPresenterCallback;

/** Presents a menu in an action bar; `callback` hears about its menus closing and submenus opening. */
public class ActionMenuPresenter {
    public MenuBuilder menu;
    public MenuPresenterCallback callback;
    /** Set while the overflow menu is shown. */
    public boolean overflowShowing;

    /**
     * Only reports the flag; whoever shows or hides the overflow must keep it current.
     */
    public boolean isOverflowShowing() {
        return overflowShowing;
    }
}
