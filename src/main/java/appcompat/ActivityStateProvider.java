package appcompat;

import android.app.Activity;
import android.os.Bundle;

import savedstate.SavedStateController;

/** The "androidx:appcompat" state; the compat layer has nothing of its own to keep. */
public final class ActivityStateProvider implements SavedStateController.Provider {
    public final Activity activity;

    public ActivityStateProvider(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Bundle saveState() {
        // Always a fresh empty Bundle, so the key is saved but holds nothing.
        return new Bundle();
    }
}
