/*
 * Callback contract for a sign-in flow: cancellation or a delivered result.
 */
package app.auth;

import signin.SignInResult;

import api.BaseCallbacks;

public interface SignInListener extends BaseCallbacks {
   void onCancel();

   void onResult(SignInResult result);
}
