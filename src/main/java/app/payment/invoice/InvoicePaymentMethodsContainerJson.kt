/*
 * Serializable holder for an optional list of invoice payment methods; an absent methods field
 * decodes as null.
 */
package app.payment.invoice

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.melrano.sdakit.paylibpayment.domain.network.response.invoice.InvoicePaymentMethodsContainerJson")
internal data class InvoicePaymentMethodsContainerJson(
    val methods: List<InvoicePaymentMethod>? = null
)
