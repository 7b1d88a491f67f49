/*
 * Immutable view state that pairs an optional trace id with a flag for showing it.
 */
package paymenterror

internal data class PaymentErrorViewState(
    val traceId: String?,
    val isTraceIdVisible: Boolean
)
