/*
 * Adds three hooks to a plain Activity. Context-available listeners run with the activity before
 * the platform onCreate. Saved-state providers write their bundles after the platform has saved
 * its own state. A back press goes to the newest registered callback and falls back to the
 * platform behaviour only when no callback exists.
 */
package appcompat;

import android.app.Activity;
import android.os.Bundle;

import savedstate.SavedStateController;
import savedstate.SavedStateOwner;

import java.util.ArrayList;

/** Activity base with saved-state providers, context-available listeners and back callbacks. */
public class BaseCompatActivity extends Activity implements SavedStateOwner {
    public final SavedStateController savedStateController = new SavedStateController(this);
    private final ArrayList<ContextAvailableListener> contextListeners = new ArrayList<>();
    private final BackDispatcher backDispatcher = new BackDispatcher();

    public void addContextAvailableListener(ContextAvailableListener listener) {
        contextListeners.add(listener);
    }

    public BackDispatcher getBackDispatcher() {
        return backDispatcher;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only listeners added before onCreate ever run, because this loop runs once, before the
        // platform creation step.
        for (ContextAvailableListener l : contextListeners) l.onContextAvailable(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        savedStateController.registry.save(outState);
    }

    @Override
    public void onBackPressed() {
        if (!backDispatcher.onBackPressed()) super.onBackPressed();
    }
}
