/*
 * Supplies an untyped value each time get is called, with no arguments.
 */
package di;

public interface ValueProvider {
    Object get();
}
