package m0;

import java.util.concurrent.Executor;

// Runs each task on the wrapped executor.
public final class q_2 implements Executor {
    public final Executor executor;

    public q_2(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable task) {
        executor.execute(task);
    }
}
