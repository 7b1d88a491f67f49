/*
 * Order with a required id and a Long amount; the text fields and bundle items are optional.
 */
package invoice.entity

data class InvoiceOrder(
    val orderId: String,
    val purpose: String?,
    val description: String?,
    val amount: Long,
    val visualAmount: String?,
    val currency: String?,
    val expirationDate: String?,
    val bundle: List<InvoiceBundleItem>?
)
