package colors;

public final class ColorAlpha {
    // Replaces the alpha byte of an ARGB colour.
    public static int withAlpha(int color, int alpha) {
        // e.g. 0xFF112233 with alpha 0x80 gives 0x80112233; alpha bits above 8 shift out.
        return (color & 0x00ffffff) | (alpha << 24);
    }
}
