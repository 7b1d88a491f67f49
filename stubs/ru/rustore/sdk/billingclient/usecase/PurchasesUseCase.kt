// Stand-in for the RuStore billing SDK's purchases API (ru.rustore.sdk:billingclient, which no
// registry serves): buying a product through the RuStore app's payment sheet.
package ru.rustore.sdk.billingclient.usecase

import ru.rustore.sdk.billingclient.model.purchase.PaymentResult
import ru.rustore.sdk.core.tasks.Task

interface PurchasesUseCase {
    fun purchaseProduct(productId: String): Task<PaymentResult>
}
