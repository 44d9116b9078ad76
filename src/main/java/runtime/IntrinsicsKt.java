package runtime;

import android.util.Log;

public final class IntrinsicsKt {
    public static void log(Object value, String label) {
        Log.d("charterflight", label + " " + value);
    }

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }
}
