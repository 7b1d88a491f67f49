/*
 * Models a source state as a sealed, serializable hierarchy of three variants, each carrying an
 * invoice id, which kotlinx.serialization encodes polymorphically.
 */
package ru.melrano.sdakit.paylibdomain.impl.deeplink.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * On decoding, the subclass is chosen by the class discriminator value, which must match one of
 * the SerialName values below.
 */
@Serializable
internal sealed class SourceStateJson {

    @Serializable
    @SerialName("invoice")
    internal data class InvoiceJson(
        val invoiceId: String,
    ) : SourceStateJson()

    /**
     * The nullable fields have no defaults, so under default Json settings their keys must still
     * be present, even if null.
     */
    @Serializable
    @SerialName("product")
    internal data class ProductJson(
        val invoiceId: String,
        val purchaseId: String,
        val productId: String,
        val orderId: String?,
        val quantity: Int?,
        val developerPayload: String?,
    ) : SourceStateJson()

    @Serializable
    @SerialName("application")
    internal data class ApplicationJson(
        val invoiceId: String,
        val purchaseId: String,
        val applicationId: String,
        val developerPayload: String?,
    ) : SourceStateJson()
}
