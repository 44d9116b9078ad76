/*
 * Empty marker interface: it declares no methods, so any type can implement it.
 */
package api;

public interface AuthOptions {
}
