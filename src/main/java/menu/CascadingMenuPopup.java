package menu;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

/** Shows menus side by side; `showingMenus` lists them from the first opened to the last. */
public class CascadingMenuPopup {
    /**
     * Bound to the main looper, so posted runnables run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final List<CascadingMenuInfo> showingMenus = new ArrayList<>();
}
