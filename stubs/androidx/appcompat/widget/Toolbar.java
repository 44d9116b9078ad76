// Stand-in for androidx.appcompat's Toolbar: holds its menu view's presenter and its menu providers.
package androidx.appcompat.widget;

import java.util.concurrent.CopyOnWriteArrayList;
import widget.ActionMenuPresenter;

/**
 * Not a View, unlike the androidx Toolbar.
 */
public class Toolbar {
    public final MenuView mMenuView = new MenuView();
    public final MenuHost mMenuHostHelper = new MenuHost();

    public static class MenuView {
        public ActionMenuPresenter mPresenter;
    }

    public static class MenuHost {
        public final CopyOnWriteArrayList<Object> mMenuProviders = new CopyOnWriteArrayList<>();
    }
}
