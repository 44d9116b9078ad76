package appcompat;

import android.app.Activity;

import java.util.ArrayList;

/** Hands back presses to the newest added callback. */
public final class BackDispatcher {
    final ArrayList<Runnable> callbacks = new ArrayList<>();

    // The owner is the activity this dispatcher belongs to, so it lives as long as the callback.
    public void addCallback(Activity owner, Runnable callback) {
        callbacks.add(callback);
    }

    // False when no callback was added.
    public boolean onBackPressed() {
        // False lets the activity fall back to its default back handling.
        if (callbacks.isEmpty()) return false;
        // Callbacks are never removed, so the last one added always wins; older ones never run.
        callbacks.get(callbacks.size() - 1).run();
        return true;
    }
}
