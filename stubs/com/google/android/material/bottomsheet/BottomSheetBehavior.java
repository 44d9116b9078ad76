// Stand-in for material's BottomSheetBehavior: keeps the callbacks added to a sheet in callbacks.
package com.google.android.material.bottomsheet;

import java.util.ArrayList;

public class BottomSheetBehavior {
    public final ArrayList<Object> callbacks = new ArrayList<>();
}
