package insets;

import android.view.View;

import viewcompat.InsetsListener;
import viewcompat.WindowInsetsCompat;

public final class ViewInsets {
    // Installs listener on the view; it gets the platform insets wrapped.
    public static void setOnApplyWindowInsetsListener(View view, InsetsListener listener) {
        // Replaces any listener set before, since a view holds only one.
        view.setOnApplyWindowInsetsListener(
                (v, insets) -> listener.onApplyWindowInsets(v, new WindowInsetsCompat(insets)).insets);
    }
}
