/*
 * Loyalty service data with its change rate and optional bonus amounts.
 */
package invoice.entity

data class InvoiceAppliedLoyalty(
    val serviceCode: String,
    val serviceName: String,
    val changeRate: Double,
    val paymentBonus: Int?,
    val awardBonus: Int?,
    val image: String?
)
