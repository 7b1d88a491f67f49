/*
 * Holds an optional invoice id and an optional Resource2 state of the payment action.
 */
package app.payment.model

import qo.PaymentAction

internal data class FinalPaymentState(
    val invoiceId: String?,
    val paymentState: Resource2<PaymentAction>?,
)
