/*
 * Describes one invoice payment method decoded from JSON, whose type comes from the "method" key.
 */
package app.payment.invoice

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.melrano.sdakit.paylibpayment.domain.network.response.invoice.InvoicePaymentMethodTypeJson

/**
 * All three fields default to null, so a payload lacking any key still decodes.
 */
@Serializable
@SerialName("ru.melrano.sdakit.paylibpayment.domain.network.response.invoice.InvoicePaymentMethodJson")
data class InvoicePaymentMethodJson(
    @SerialName("method") val type: InvoicePaymentMethodTypeJson? = null,
    @SerialName("action") val action: String? = null,
    @SerialName("disclaimer") val disclaimer: String? = null
)
