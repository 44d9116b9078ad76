package sheet;

import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import viewcompat.WindowInsetsCompat;

/** Keeps a sheet clear of the status bar once it is shown in a window. */
public class EdgeToEdgeCallback {
    private final View sheet;
    private final int statusBarHeight;

    public EdgeToEdgeCallback(View sheet, WindowInsetsCompat insets) {
        this.sheet = sheet;
        // Read once here; later inset changes do not update the height.
        statusBarHeight = insets.insets.getInsets(WindowInsets.Type.statusBars()).top;
    }

    public void setWindow(Window window) {
        if (window != null) {
            // Only the top padding changes; a null window leaves the padding alone.
            sheet.setPadding(
                    sheet.getPaddingLeft(), statusBarHeight, sheet.getPaddingRight(), sheet.getPaddingBottom());
        }
    }
}
