/*
 * Holds the purchase and invoice identifiers read from a response payload; either one may be null
 * when absent.
 */
package network.applications

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.melrano.sdakit.paylibpayment.domain.network.response.applications.ApplicationInfoJson")
data class ApplicationInfoJson(
    @SerialName("purchase_id") val purchaseId: String?,
    @SerialName("invoice_id") val invoiceId: String?
) {
    companion object
}
