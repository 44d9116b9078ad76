/*
 * The constructor makes a FrameLayout the dialog's whole content view, so sheet content goes into
 * container. edgeToEdgeCallback stays null until a caller assigns it.
 */
package sheet;

import android.app.Dialog;
import android.content.Context;
import android.widget.FrameLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

/** A dialog showing `container` as a bottom sheet driven by `behavior`. */
public class SheetDialog extends Dialog {
    public final BottomSheetBehavior behavior = new BottomSheetBehavior();
    public final FrameLayout container;
    public EdgeToEdgeCallback edgeToEdgeCallback;

    public SheetDialog(Context context) {
        super(context);
        container = new FrameLayout(context);
        setContentView(container);
    }
}
