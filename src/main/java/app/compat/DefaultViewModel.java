/*
 * ViewModel that adds no state; the test expects CompatHelper kind 5 to create it.
 */
package app.compat;

import androidx.lifecycle.ViewModel;

public class DefaultViewModel extends ViewModel {
}
