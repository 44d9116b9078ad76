/*
 * Empty final class with no fields or methods to hold a result.
 */
package signin;

public final class SignInResult {
}
