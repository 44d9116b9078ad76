/*
 * Holds one static null-safe equality check; because the class is abstract, it cannot be
 * instantiated directly.
 */
package app.threading;

import java.util.Objects;

public abstract class ValueComparator {
    // Null-safe equality.
    public static boolean valuesEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
