package executor;

import java.util.concurrent.Executor;

// Runs each task on the wrapped executor.
public final class DelegatingExecutor implements Executor {
    public final Executor executor;

    public DelegatingExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable task) {
        // No queueing here; ordering and threads are decided by the wrapped executor.
        executor.execute(task);
    }
}
