/*
 * Reads the weight and the italic flag from an untyped font object.
 */
package fonts;

public interface FontStyleExtractor {
    int getWeight(Object font);

    boolean isItalic(Object font);
}
