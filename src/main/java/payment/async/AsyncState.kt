/*
 * Models an asynchronous operation as idle, loading or failed, where Error wraps a
 * Resource2.Failure and returns it from failure().
 */
package payment.async

import app.payment.model.Resource2
import providers.ComponentProvider

sealed class AsyncState {
    object Idle : AsyncState()
    object Loading : AsyncState()
    data class Error(
        val asyncState: Resource2.Failure
    ) : AsyncState(), ComponentProvider {
        override fun failure(): Resource2.Failure = asyncState
    }
}
