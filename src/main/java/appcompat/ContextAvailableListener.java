package appcompat;

import android.app.Activity;
import android.content.Context;

/** Called with the context when the activity's onCreate starts. */
public class ContextAvailableListener {
    public final Activity activity;

    /**
     * activity is kept, but the default handler does not use it.
     */
    public ContextAvailableListener(Activity activity) {
        this.activity = activity;
    }

    // The compat layer needs no set-up here.
    public void onContextAvailable(Context context) {
    }
}
