/*
 * Executor bound to one Looper that posts work to a Handler on it and offers two blocking
 * variants. runAndGet returns a callable's value: on the looper thread it runs the callable inline
 * and exchanges through resultSlot, and elsewhere it posts a DispatchRunnable carrying the
 * caller's per-thread exchanger and waits on it. runAndWait runs a Runnable inline on the looper
 * thread; elsewhere it posts a CompletionRunnable and waits on that object's monitor until done is
 * set.
 */
package app.threading;

import android.os.Handler;
import android.os.Looper;

import dispatch.DispatchRunnable;

import tasks.ResultCallable;

import java.util.concurrent.Exchanger;
import java.util.concurrent.Executor;

public final class LooperExecutor implements Executor {
   public static final Object SENTINEL = new Object();
   public static final PerThreadHolder EXCHANGERS = new PerThreadHolder(0);
   public final Handler handler;
   public final Looper looper;
   public final ResultExchanger resultSlot = new ResultExchanger();

   public LooperExecutor(Looper looper) {
      if(looper == null) {
         throw new NullPointerException();
      } else {
         this.looper = looper;
         this.handler = new Handler(looper);
      }
   }

   // Runs the callable on the looper thread and blocks until its result is exchanged back.
   public final Object runAndGet(ResultCallable callable) {
      Exchanger exchanger;
      try {
         // Running inline here is required, because posting and then blocking on the looper's own
         // thread would stop that queue from ever running the posted message.
         if(Looper.myLooper() == this.looper) {
            Object result;
            try {
               result = callable.call();
            } catch (Exception e) {
               e.printStackTrace();
               result = null;
            }
            this.resultSlot.value = result;
            exchanger = this.resultSlot;
         } else {
            // Each calling thread gets its own ThreadBoundExchanger from EXCHANGERS, and the
            // exchange below runs on that same thread, so the exchanger's thread check passes.
            exchanger = (ThreadBoundExchanger) EXCHANGERS.get();
            this.handler.post(new DispatchRunnable(this, callable, exchanger, 8));
         }
      } catch (Exception e) {
         e.printStackTrace();
         throw new UnknownError("UnknownError exchange error ");
      }
      try {
         return exchanger.exchange(SENTINEL);
      } catch (InterruptedException e) {
         e.printStackTrace();
         // An interrupted wait returns null, the same value a failing callable gives, and keeps the
         // thread's interrupt flag set.
         Thread.currentThread().interrupt();
         return null;
      }
   }

   public final void runAndWait(Runnable runnable) {
      if(Looper.myLooper() == this.looper) {
         runnable.run();
      } else {
         CompletionRunnable completion = new CompletionRunnable(runnable);
         // Handler.post returns false when the looper is exiting; then the runnable never runs and
         // this method returns without waiting.
         if(this.handler.post(completion)) {
            synchronized(completion) {
               // The loop re-checks done after each wakeup, which covers spurious wakeups, and the
               // swallowed interrupts are not restored on the thread.
               while(!completion.done) {
                  try {
                     completion.wait();
                  } catch (InterruptedException e) {
                     // keep waiting until the task has finished
                  }
               }
            }
         }
      }
   }

   @Override
   public final void execute(Runnable runnable) {
      this.handler.post(runnable);
   }
}
