/*
 * Singleton AuthOptions value that carries no settings, with INSTANCE as the shared object. equals
 * accepts only other EmptyAuthOptions instances and otherwise compares nothing but null pairs.
 * hashCode is computed from a fixed array of constants.
 */
package app.auth;

import app.threading.ValueComparator;

import api.AuthOptions;

import java.util.Arrays;

public final class EmptyAuthOptions implements AuthOptions {
   public static final EmptyAuthOptions INSTANCE = new EmptyAuthOptions();

   @Override
   public final boolean equals(Object other) {
      if(other == this) {
         return true;
      } else {
         if(!(other instanceof EmptyAuthOptions)) {
            return false;
         } else {
            return ValueComparator.valuesEqual(null, null) && ValueComparator.valuesEqual(null, null) && ValueComparator.valuesEqual(null, null) && ValueComparator.valuesEqual(null, null) && ValueComparator.valuesEqual(null, null);
         }
      }
   }

   @Override
   public final int hashCode() {
      // The array holds only constants, so every call on every instance yields the same hash,
      // which keeps hashCode consistent with equals treating instances alike.
      Object[] values = new Object[]{Boolean.valueOf(false), Boolean.valueOf(false), null, Boolean.valueOf(false), Boolean.valueOf(false), null, null, null, null};
      return Arrays.hashCode(values);
   }
}
