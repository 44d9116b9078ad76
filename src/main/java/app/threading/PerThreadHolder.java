/*
 * ThreadLocal whose initial value per thread depends on kind: 0 gives a new ThreadBoundExchanger,
 * any other value a new Random.
 */
package app.threading;

import java.util.Random;

public final class PerThreadHolder extends ThreadLocal {
   public final int kind;

   public PerThreadHolder(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object initialValue() {
      switch(this.kind) {
      case 0:
         return new ThreadBoundExchanger();
      default:
         return new Random();
      }
   }
}
