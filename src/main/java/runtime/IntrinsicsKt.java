/*
 * Kotlin-style runtime helpers: debug logging of a labelled value, null-safe equality, and a null
 * check that throws a NullPointerException naming the parameter.
 */
package runtime;

import android.util.Log;

import java.util.Objects;

public final class IntrinsicsKt {
    public static void log(Object value, String label) {
        Log.d("charterflight", label + " " + value);
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }
}
