package viewcompat;

import android.view.View;

/** Controls the soft keyboard of the window that holds `view`. */
public class SoftwareKeyboardController {
    /**
     * Public and mutable; the window acted on is whichever holds the current view.
     */
    public View view;

    public SoftwareKeyboardController(View view) {
        this.view = view;
    }
}
