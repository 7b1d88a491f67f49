/*
 * Wraps an invoice order together with a flag marking it as a subscription.
 */
package invoice.entity

data class InvoiceModel(
    val order: InvoiceOrder,
    val isSubscription: Boolean
)
