package app.auth;

import com.google.android.gms.common.api.Scope;

import scopes.ScopeSet;

public abstract class AuthScopes {
   public static final ScopeSet DEFAULT_SCOPES = new ScopeSet(1);

   static {
      // These Scope objects are created and discarded; DEFAULT_SCOPES does not hold them.
      new Scope("profile", 1);
      new Scope("email", 1);
   }
}
