/*
 * Receives a view's wrapped insets and returns the insets to pass on.
 */
package viewcompat;

import android.view.View;

public interface InsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets);
}
