/*
 * Loyalty service with a required code, name and change rate; the balance, limits and labels are
 * optional.
 */
package invoice.entity

data class InvoiceLoyalty(
    val serviceCode: String,
    val serviceName: String,
    val changeRate: Double,
    val balance: Int?,
    val minAmount: Int?,
    val maxAmount: Int?,
    val visualAmount: String?,
    val label: String?,
    val visualLabel: String?
)
