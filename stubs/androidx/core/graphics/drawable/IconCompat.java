// Stand-in for androidx.core IconCompat: carries the big picture's bitmap.
package androidx.core.graphics.drawable;

import android.graphics.Bitmap;

public class IconCompat {
    public final int type;
    public Bitmap mObj1;

    public IconCompat(int type) {
        this.type = type;
    }
}
