/*
 * Hands out a Failure value through one getComponent accessor.
 */
package providers;

import app.payment.model.Failure;

public interface ComponentProvider {
   Failure getComponent();
}
