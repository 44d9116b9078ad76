// Stand-in for androidx.fragment's host callback: its manager d runs the queued fragment work.
package androidx.fragment.app;

import java.util.ArrayList;

public class G_2 {
    public final Manager d = new Manager();

    public static class Manager {
        public final ArrayList<Runnable> pending = new ArrayList<>();

        /** Runs the queued work in order, including work queued while it runs. */
        public void F() {
            while (!pending.isEmpty()) {
                pending.remove(0).run();
            }
        }
    }
}
