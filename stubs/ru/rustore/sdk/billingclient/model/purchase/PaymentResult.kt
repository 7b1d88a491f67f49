// Stand-in for the RuStore billing SDK's purchase outcome (ru.rustore.sdk:billingclient, which no
// registry serves): a paid purchase, or one the buyer left unpaid.
package ru.rustore.sdk.billingclient.model.purchase

sealed class PaymentResult {
    class Success(val orderId: String?, val purchaseId: String, val productId: String) : PaymentResult()

    class Cancelled(val purchaseId: String) : PaymentResult()
}
