/*
 * Exchanger that records the id and name of the thread constructing it. Both overridden exchange
 * methods compare the caller's thread id with that id, delegate to the standard Exchanger on a
 * match, and otherwise throw a RuntimeException naming the owner thread.
 */
package app.threading;

import java.util.concurrent.Exchanger;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

// Exchanger that may only be used from the thread that created it.
public final class ThreadBoundExchanger extends Exchanger {
   /**
    * Captured at construction, so the owner is whichever thread created the object, for example
    * the thread making the first get() on a kind 0 PerThreadHolder.
    */
   public final long threadId = Thread.currentThread().getId();
   public final String threadName = Thread.currentThread().getName();

   // Exchanges with a fixed 5 second timeout, without the thread check.
   public final void exchangeWithTimeout(Object value, TimeUnit unit) throws InterruptedException, TimeoutException {
      // Only the number 5000 is fixed; the caller picks the unit, so MILLISECONDS gives 5 seconds
      // and SECONDS gives 5000 seconds. The partner's value is discarded.
      super.exchange(value, 5000L, unit);
   }

   @Override
   public final Object exchange(Object value) throws InterruptedException {
      long currentId = Thread.currentThread().getId();
      if(currentId == this.threadId) {
         return super.exchange(value);
      } else {
         throw new RuntimeException("you must call exchange in the thread id:" + this.threadId + " thread name:" + this.threadName);
      }
   }

   @Override
   public final Object exchange(Object value, long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
      long currentId = Thread.currentThread().getId();
      if(currentId == this.threadId) {
         return super.exchange(value, timeout, unit);
      } else {
         throw new RuntimeException("you must call exchange in the thread id:" + this.threadId + " thread name:" + this.threadName);
      }
   }
}
