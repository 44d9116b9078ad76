/*
 * Window-insets listener whose kind field is set once. Any kind other than 23 leaves the view
 * untouched. For kind 23, setPadding replaces any padding set in the layout. In both cases the
 * same insets object is returned, so the insets are passed on unconsumed.
 */
package insets;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

import viewcompat.WindowInsetsCompat;

/** Insets handler picked by kind; kind 23 pads the view by the system-bar insets. */
public final class InsetsListener implements viewcompat.InsetsListener {
    public final int kind;

    public InsetsListener(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        if (kind == 23) {
            Insets bars = insets.insets.getInsets(WindowInsets.Type.systemBars());
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        }
        return insets;
    }
}
