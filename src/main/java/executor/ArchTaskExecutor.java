/*
 * Lazily creates one shared executor that owns an I/O thread-pool holder.
 */
package executor;

import app.threading.ValueComparator;

public final class ArchTaskExecutor extends ValueComparator{
  public static volatile ArchTaskExecutor instance;
  public final ThreadPoolHolder ioThreadPool = new ThreadPoolHolder();

  public static ArchTaskExecutor getInstance() {
    if (instance != null) {
      return instance;
    }
    // The volatile field lets the unlocked first check see only a fully built instance, and the
    // second check under the lock stops two threads from each creating one.
    synchronized (ArchTaskExecutor.class) {
      if (instance == null) {
        instance = new ArchTaskExecutor();
      }
    }
    return instance;
  }
}
