package app.threading;

public final class CompletionRunnable implements Runnable {
   public boolean done;
   public final Runnable task;

   /**
    * The task itself is run in run(); callers wait on this object until done is true.
    */
   public CompletionRunnable(Runnable task) {
      this.task = task;
   }

   @Override
   public final void run() {
      // The finally block keeps waiters from blocking forever if the task throws.
      try {
         this.task.run();
      } finally {
         // Mark the task finished and wake waiting threads, even if it threw.
         synchronized(this) {
            this.done = true;
            this.notifyAll();
         }
      }
   }
}
