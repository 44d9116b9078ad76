/*
 * Holds the weight and italic flag that describe one font's style; both are fixed at construction.
 */
package fontprovider;

public class FontInfo {
    public final int weight;
    public final boolean italic;

    public FontInfo(int weight, boolean italic) {
        this.weight = weight;
        this.italic = italic;
    }
}
