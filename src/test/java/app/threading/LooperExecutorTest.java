/*
 * Tests LooperExecutor, which runs work on a given looper's thread. It runs work inline when the
 * caller is already on that thread; otherwise it dispatches the work and blocks until the result
 * comes back. The tests also check that the exchanger refuses other threads, that ArchTaskExecutor
 * is a singleton with a 4-core io pool, and how NamedThreadFactory names its threads.
 */
package app.threading;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.HandlerThread;
import android.os.Looper;
import executor.ArchTaskExecutor;
import executor.NamedThreadFactory;
import executor.ThreadPoolHolder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LooperExecutorTest {

    @Test
    public void onLooperThreadRunsInline() {
        // Under Robolectric the test thread is the main looper's thread, so runAndGet and
        // runAndWait run inline, and an exception thrown by the work gives null instead of
        // propagating.
        LooperExecutor executor = new LooperExecutor(Looper.getMainLooper());
        assertEquals("x", executor.runAndGet(() -> "x"));
        assertNull(executor.runAndGet(() -> { throw new Exception("boom"); }));
        boolean[] ran = new boolean[1];
        executor.runAndWait(() -> ran[0] = true);
        assertTrue(ran[0]);
        // execute posts: nothing runs until the looper does.
        ran[0] = false;
        executor.execute(() -> ran[0] = true);
        assertFalse(ran[0]);
        // Running the idle looper is what executes the task that execute posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran[0]);
    }

    @Test
    public void fromAnotherThreadDispatchesToLooper() throws Exception {
        HandlerThread thread = new HandlerThread("worker");
        thread.start();
        try {
            // Here the caller is the test thread rather than the worker, so work is dispatched to
            // the worker and the caller waits; runAndGet returns the worker's name.
            LooperExecutor executor = new LooperExecutor(thread.getLooper());
            assertEquals("worker", executor.runAndGet(() -> Thread.currentThread().getName()));
            assertNull(executor.runAndGet(() -> { throw new Exception("boom"); }));
            AtomicReference<String> ranOn = new AtomicReference<>();
            // The 100 ms sleep shows that runAndWait really blocks: ranOn is read straight
            // afterwards and must already be set.
            executor.runAndWait(() -> {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
                ranOn.set(Thread.currentThread().getName());
            });
            assertEquals("worker", ranOn.get());
        } finally {
            thread.quit();
        }
    }

    @Test
    public void exchangerRefusesOtherThreads() throws Exception {
        // The exchanger obtained here belongs to the test thread, so calling exchange from another
        // thread throws a RuntimeException whose message names the owning thread id.
        ThreadBoundExchanger exchanger = (ThreadBoundExchanger) LooperExecutor.EXCHANGERS.get();
        AtomicReference<Throwable> error = new AtomicReference<>();
        Thread other = new Thread(() -> {
            try {
                exchanger.exchange("x");
            } catch (Throwable t) {
                error.set(t);
            }
        });
        other.start();
        // The timeout on join keeps a stuck exchange from hanging the test.
        other.join(5000);
        assertTrue(error.get() instanceof RuntimeException);
        assertTrue(error.get().getMessage().startsWith("you must call exchange in the thread id:"));
    }

    @Test
    public void archExecutorAndThreadFactories() throws Exception {
        ArchTaskExecutor arch = ArchTaskExecutor.getInstance();
        assertSame(arch, ArchTaskExecutor.getInstance());
        // The io pool has 4 core threads, and its threads are named with the arch_disk_io_ prefix.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) arch.ioThreadPool.value;
        assertEquals(4, pool.getCorePoolSize());
        assertTrue(pool.submit(() -> Thread.currentThread().getName()).get().startsWith("arch_disk_io_"));

        ThreadPoolHolder holder = new ThreadPoolHolder();
        ((ExecutorService) holder.value).shutdown();
        // A factory built from the holder numbers thread names from 0 upward: arch_disk_io_0, then
        // arch_disk_io_1.
        NamedThreadFactory numbered = new NamedThreadFactory(holder);
        assertEquals("arch_disk_io_0", numbered.newThread(() -> {}).getName());
        assertEquals("arch_disk_io_1", numbered.newThread(() -> {}).getName());

        // A factory given a fixed name uses it for every thread, and the thread still runs the
        // Runnable it was given.
        NamedThreadFactory named = new NamedThreadFactory("fixed");
        boolean[] ran = new boolean[1];
        Thread t = named.newThread(() -> ran[0] = true);
        assertEquals("fixed", t.getName());
        assertEquals("fixed", named.newThread(() -> {}).getName());
        t.start();
        t.join(5000);
        assertTrue(ran[0]);
    }
}
