/*
 * Models one invoice payment parameter as a sealed set of serializable cases, each wrapping a
 * nullable value that defaults to null when absent. Only PaymentType holds a typed value rather
 * than a string.
 */
package app.payment.invoice

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import ru.melrano.sdakit.paylibpayment.domain.network.response.invoice.InvoicePaymentInstrumentTypeJson

/**
 * The root names its own serializer, so how each case is encoded and chosen on decode depends on
 * TypedSerializer, not on the plugin's default sealed-class handling.
 */
@Serializable(with = TypedSerializer::class)
internal sealed class InvoicePaymentParamJson {

    @Serializable
    @SerialName("ru.melrano.sdakit.paylibpayment.domain.network.response.invoice.InvoicePaymentParamJson.PaymentUrl")
    data class PaymentUrl(val value: String? = null) : InvoicePaymentParamJson()

    @Serializable
    @SerialName("ru.melrano.sdakit.paylibpayment.domain.network.response.invoice.InvoicePaymentParamJson.Deeplink")
    data class Deeplink(val value: String? = null) : InvoicePaymentParamJson()

    @Serializable
    @SerialName("ru.melrano.sdakit.paylibpayment.domain.network.response.invoice.InvoicePaymentParamJson.PaymentType")
    data class PaymentType(val value: InvoicePaymentInstrumentTypeJson? = null) :
        InvoicePaymentParamJson()

    @Serializable
    @SerialName("ru.melrano.sdakit.paylibpayment.domain.network.response.invoice.InvoicePaymentParamJson.Unknown")
    data class Unknown(val value: String? = null) : InvoicePaymentParamJson()
}
