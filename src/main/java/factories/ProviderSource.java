/*
 * Exposes a stream of Resource2-wrapped values of type T as a Kotlin Flow.
 */
package factories;

import app.payment.model.Resource2;

public interface ProviderSource<T> {
    kotlinx.coroutines.flow.Flow<Resource2<T>> provide();
}
