package menu;

import java.util.ArrayList;
import java.util.List;

/** A menu; closing it tells each presenter callback added to `presenters`. */
public class MenuBuilder {
    public final List<MenuPresenterCallback> presenters = new ArrayList<>();

    public MenuBuilder getRootMenu() {
        return this;
    }

    /**
     * Every presenter is told, in the order it was added; none is removed here.
     */
    public void close(boolean allMenusAreClosing) {
        for (MenuPresenterCallback presenter : presenters) {
            presenter.onCloseMenu(this, allMenusAreClosing);
        }
    }
}
