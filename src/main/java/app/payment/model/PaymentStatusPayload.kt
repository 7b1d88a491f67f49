/*
 * Carries a payment status, a long-polling timeout flag, and an optional user message, trace id,
 * subscription flag and card number.
 */
package app.payment.model

import ru.melrano.sdakit.paylibdomain.api.entity.PaymentStatus

internal data class PaymentStatusPayload(
    val paymentStatus: PaymentStatus,
    val isRequestWithLongPoolingTimedOut: Boolean,
    val userMessage: String?,
    val traceId: String?,
    val isSubscription: Boolean?,
    val cardNumber: String?,
)
