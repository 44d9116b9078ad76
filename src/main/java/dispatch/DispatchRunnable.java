package dispatch;

import app.threading.LooperExecutor;
import app.threading.ThreadBoundExchanger;

import java.util.concurrent.Exchanger;
import java.util.concurrent.TimeUnit;

import tasks.ResultCallable;

// Posted to the looper: runs the callable there and hands its result to the waiting thread.
public final class DispatchRunnable implements Runnable {
    public final LooperExecutor executor;
    public final ResultCallable callable;
    public final Exchanger exchanger;

    /**
     * kind is not stored. exchanger must be a ThreadBoundExchanger, or run only logs a
     * ClassCastException.
     */
    public DispatchRunnable(LooperExecutor executor, ResultCallable callable, Exchanger exchanger, int kind) {
        this.executor = executor;
        this.callable = callable;
        this.exchanger = exchanger;
    }

    @Override
    public void run() {
        try {
            // On the looper thread runAndGet runs the callable inline (null when it throws).
            // The exchanger belongs to the waiting thread, so skip its thread check.
            ((ThreadBoundExchanger) exchanger).exchangeWithTimeout(executor.runAndGet(callable), TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            // Failures are printed, not rethrown, so an exception never escapes onto the looper
            // thread.
            e.printStackTrace();
        }
    }
}
