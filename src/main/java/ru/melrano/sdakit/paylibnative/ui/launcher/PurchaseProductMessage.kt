/*
 * Turns a product purchase request and the launcher's delegate class into one log line, built only
 * when invoked.
 */
package ru.melrano.sdakit.paylibnative.ui.launcher

import app.contract.PurchaseProductRequest

internal class PurchaseProductMessage(
    private val payload: PurchaseProductRequest,
    private val launcher: WelritecLauncher,
) : () -> String {

    override fun invoke(): String {
        val request = payload

        // For productId p1 and orderId o1, the text starts purchaseProduct: productId("p1"),
        // orderId("o1"), and each value is quoted.
        return "purchaseProduct: " +
            "productId(\"${request.productId}\"), " +
            "orderId(\"${request.orderId}\"), " +
            "quantity(\"${request.quantity}\") " +
            "developerPayload(\"${request.developerPayload}\"), " +
            "via ${launcher.delegate::class.simpleName}"
    }
}
