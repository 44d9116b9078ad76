package viewcompat;

import android.view.WindowInsets;

/** Holds the platform insets that a listener receives. */
public class WindowInsetsCompat {
    public final WindowInsets insets;

    /**
     * insets is kept as given, not copied.
     */
    public WindowInsetsCompat(WindowInsets insets) {
        this.insets = insets;
    }
}
