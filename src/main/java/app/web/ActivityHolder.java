/*
 * Holds one reference to the main activity, fixed at construction.
 */
package app.web;

import ir.torlavio.charterflight.MainActivity;

public final class ActivityHolder {

    public final MainActivity activity;

    public ActivityHolder(MainActivity activity) {
        this.activity = activity;
    }

}
