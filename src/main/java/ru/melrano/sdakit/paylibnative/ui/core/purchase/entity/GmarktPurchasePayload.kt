/*
 * Groups a purchase type with purchase and invoice identifiers as one immutable value.
 */
package ru.melrano.sdakit.paylibnative.ui.core.purchase.entity

/**
 * Класс полезной нагрузки для платежа.
 */
internal data class GmarktPurchasePayload(
    val purchaseType: PurchaseType,
    val purchaseId: String,
    val invoiceId: String,
) {
    /**
     * Tells whether the purchase targets an application or a product.
     */
    enum class PurchaseType {
        APPLICATION, PRODUCT
    }
}
