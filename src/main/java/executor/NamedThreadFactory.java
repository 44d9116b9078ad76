/*
 * Thread factory with two modes, fixed by whichever constructor is used. The ThreadPoolHolder
 * constructor numbers each new thread from a counter owned by this factory. The String constructor
 * wraps each task, hands it to the platform default factory and gives every thread the same name.
 */
package executor;

import java.io.Serializable;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import threads.WrappedRunnable;

public final class NamedThreadFactory implements ThreadFactory{
  // 0: numbered disk I/O threads, 1: threads with a fixed name from the default factory
  public final int mode;
  public final Object delegate;
  // Thread counter in mode 0, thread name in mode 1
  public final Serializable nameSource;

  public NamedThreadFactory(ThreadPoolHolder owner) {
    mode = 0;
    delegate = owner;
    nameSource = new AtomicInteger(0);
  }

  @Override
  public Thread newThread(Runnable r) {
    switch (mode) {
      case 0:
        {
          Thread t = new Thread(r);
          // getAndIncrement is atomic, so concurrent calls get distinct numbers: the first thread
          // is named arch_disk_io_0, the next arch_disk_io_1.
          t.setName("arch_disk_io_" + ((AtomicInteger) nameSource).getAndIncrement());
          return t;
        }
      default:
        {
          WrappedRunnable wrapped = new WrappedRunnable(r, 0);
          // The casts here and in case 0 hold only because each constructor sets mode together
          // with matching delegate and nameSource types.
          Thread t = ((ThreadFactory) delegate).newThread(wrapped);
          // Setting the name after the delegate creates the thread replaces the default factory's
          // own name.
          t.setName((String) nameSource);
          return t;
        }
    }
  }

  public NamedThreadFactory(String name) {
    mode = 1;
    delegate = Executors.defaultThreadFactory();
    nameSource = name;
  }
}
