package viewcompat;

import android.view.View;

/** The controller chosen on API 30 and later. */
public class SoftwareKeyboardControllerApi30 extends SoftwareKeyboardController {
    /**
     * Behaves as the base class; only the type differs.
     */
    public SoftwareKeyboardControllerApi30(View view) {
        super(view);
    }
}
