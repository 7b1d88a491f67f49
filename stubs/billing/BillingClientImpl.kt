// Stand-in for the RuStore billing SDK's client implementation (ru.rustore.sdk:billingclient 1.1.1,
// which no registry serves). It behaves as the SDK does on a device without the RuStore app:
// payments are unavailable and every purchase fails with RuStoreNotInstalledException, so nothing
// is ever paid. There is no switch to make it answer paid.
package billing

import android.content.Context
import android.content.Intent
import ru.rustore.sdk.billingclient.model.purchase.PaymentResult
import ru.rustore.sdk.billingclient.usecase.PurchasesUseCase
import ru.rustore.sdk.core.exception.RuStoreNotInstalledException
import ru.rustore.sdk.core.tasks.Task
import sdk.result.SdkResult

class BillingClientImpl(private val context: Context, private val debugLogs: Boolean) : BillingClient {

    override val purchases: PurchasesUseCase = object : PurchasesUseCase {
        override fun purchaseProduct(productId: String): Task<PaymentResult> =
            Task<PaymentResult>().apply { setException(RuStoreNotInstalledException()) }
    }

    override fun checkPurchasesAvailability(context: Context): Task<SdkResult> =
        Task<SdkResult>().apply { setResult(SdkResult.Failure(RuStoreNotInstalledException())) }

    override fun handleIntent(intent: Intent?) {
        // No payment is ever started, so no payment app returns here.
    }
}
