/*
 * Holds an invoice's payment details decoded from JSON by kotlinx.serialization, mapping
 * snake_case keys such as "masked_pan" or "paysys" onto Kotlin properties, with nested bank,
 * device and loyalty objects and a list of payment parameters.
 */
package app.payment.invoice

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a key absent from the JSON decodes as null
 * rather than failing; the explicit serial name replaces the Kotlin class name in the serial
 * descriptor, so it stays the same even though the package differs.
 */
@Serializable
@SerialName("ru.melrano.sdakit.paylibpayment.domain.network.response.invoice.InvoicePaymentInfoJson")
internal data class InvoicePaymentInfoJson(
    @SerialName("payment_date") val paymentDate: String? = null,
    @SerialName("payment_id") val paymentId: String? = null,
    @SerialName("masked_pan") val maskedPan: String? = null,
    @SerialName("expiry_date") val expirationDate: String? = null,
    @SerialName("cardholder") val cardholderName: String? = null,
    @SerialName("image") val cardImage: String? = null,
    @SerialName("payment_system") val paymentSystem: String? = null,
    @SerialName("payment_system_image") val paymentSystemImage: String? = null,
    @SerialName("paysys") val paymentOperator: String? = null,
    @SerialName("paysys_image") val paymentOperatorImage: String? = null,
    @SerialName("payment_params") val paymentParams: List<InvoicePaymentParamJson>? = null,
    @SerialName("payment_way") val paymentWay: String? = null,
    @SerialName("payment_way_code") val paymentWayCode: String? = null,
    @SerialName("payment_way_logo") val paymentWayLogo: String? = null,
    @SerialName("bank_info") val bankInfo: BankInfo? = null,
    @SerialName("device_info") val deviceInfo: DeviceInfo? = null,
    @SerialName("loyalty_info") val loyaltyInfo: LoyaltyInfo? = null
)
