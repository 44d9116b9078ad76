/*
 * Called with no arguments when a task is cancelled.
 */
package tasks;

public interface CancelListener {
    void onCanceled();
}
