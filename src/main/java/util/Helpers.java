package util;

public final class Helpers {
    /** The cast the caller writes does the checking; the value is handed back as is. */
    public static Object checkCast(Object value) {
        return value;
    }

    /**
     * Appends to the caller's builder, so its earlier contents come first in the result.
     */
    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
