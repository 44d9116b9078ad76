/*
 * Holds final references to the activity and its holder so that both can be passed around as one
 * value.
 */
package binding;

import app.web.ActivityHolder;

import ir.torlavio.charterflight.MainActivity;

/** Pairs the activity with its holder. */
public final class ActivityBinder {
    public final MainActivity activity;
    public final ActivityHolder holder;

    public ActivityBinder(MainActivity activity, ActivityHolder holder) {
        this.activity = activity;
        this.holder = holder;
    }
}
