/*
 * Describes a payment method type with an optional action and optional disclaimer text.
 */
package invoice.entity

import ru.melrano.sdakit.paylibpayment.api.network.entity.invoice.AvailablePaymentMethodType

data class AvailablePaymentMethod(
    val method: AvailablePaymentMethodType?,
    val action: String?,
    val disclaimer: String?
)
