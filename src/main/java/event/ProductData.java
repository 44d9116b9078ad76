/*
 * Empty final class with no fields or methods, so its instances carry no data.
 */
package event;

public final class ProductData {
}
