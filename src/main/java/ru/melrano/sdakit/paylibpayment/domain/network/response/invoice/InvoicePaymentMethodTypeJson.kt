/*
 * Maps the JSON strings for invoice payment methods to enum constants when kotlinx.serialization
 * encodes or decodes them.
 */
package ru.melrano.sdakit.paylibpayment.domain.network.response.invoice

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class InvoicePaymentMethodTypeJson {
    @SerialName("app2sbol") APP2SBOL,
    @SerialName("card") CARD,
    @SerialName("mobile_b") MOBILE,
    @SerialName("new") NEW,
    @SerialName("tinkoff_p") TINKOFFPAY,
    @SerialName("sberpay") SBERPAY,
    @SerialName("sbp") SBP
}
