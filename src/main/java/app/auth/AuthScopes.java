package app.auth;

import com.google.android.gms.common.api.Scope;

import scopes.ScopeSet;

public abstract class AuthScopes {
   public static final ScopeSet DEFAULT_SCOPES = new ScopeSet(1);

   static {
      // DEFAULT_SCOPES holds the profile and email scopes.
      DEFAULT_SCOPES.add(new Scope("profile", 1));
      DEFAULT_SCOPES.add(new Scope("email", 1));
   }
}
