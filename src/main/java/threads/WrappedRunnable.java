/*
 * Runs the wrapped task on whichever thread calls run and adds nothing around it.
 */
package threads;

public final class WrappedRunnable implements Runnable {
    public final Runnable task;

    public WrappedRunnable(Runnable task, int kind) {
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
