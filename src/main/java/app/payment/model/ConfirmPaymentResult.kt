/*
 * Pairs the payment action from a confirmation with an optional trace id.
 */
package app.payment.model

import qo.PaymentAction

internal data class ConfirmPaymentResult(val paymentAction: PaymentAction, val traceId: String?)
