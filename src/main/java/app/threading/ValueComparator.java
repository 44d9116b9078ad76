package app.threading;

public abstract class ValueComparator {
    // Null-safe equality.
    public static boolean valuesEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
