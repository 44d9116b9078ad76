package text;

public final class Strings {
    // Plain (not regex) replacement of every occurrence.
    public static String replace(String s, String oldValue, String newValue) {
        // e.g. replace("aaa", "aa", "b") gives "ba", scanning left to right.
        return s.replace(oldValue, newValue);
    }
}
