/*
 * Computes an untyped result and may throw any exception while doing so.
 */
package tasks;

public interface ResultCallable {
    Object call() throws Exception;
}
