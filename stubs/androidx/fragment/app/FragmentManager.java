// Stand-in for androidx.fragment's FragmentManager: keeps the queued fragment work.
package androidx.fragment.app;

import java.util.ArrayList;

public class FragmentManager {
    public final ArrayList<Runnable> pending = new ArrayList<>();

    /** Runs the queued work in order, including work queued while it runs. */
    public void executePendingTransactions() {
        while (!pending.isEmpty()) {
            pending.remove(0).run();
        }
    }
}
