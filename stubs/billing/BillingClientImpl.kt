// Stand-in for the RuStore billing SDK's client implementation (ru.rustore.sdk:billingclient 1.1.1,
// which no registry serves). It answers as the store does for a user who has bought nothing:
// payments are available, and every purchase ends unpaid (the buyer leaves the payment sheet), so
// nothing is ever paid. There is no switch to make it answer paid.
package billing

import android.content.Context
import android.content.Intent
import ru.rustore.sdk.billingclient.model.purchase.PaymentResult
import ru.rustore.sdk.billingclient.usecase.PurchasesUseCase
import ru.rustore.sdk.core.tasks.Task
import sdk.result.SdkResult
import java.util.UUID

class BillingClientImpl(private val context: Context, private val debugLogs: Boolean) : BillingClient {

    override val purchases: PurchasesUseCase = object : PurchasesUseCase {
        override fun purchaseProduct(productId: String): Task<PaymentResult> =
            Task<PaymentResult>().apply { setResult(PaymentResult.Cancelled(UUID.randomUUID().toString())) }
    }

    override fun checkPurchasesAvailability(context: Context): Task<SdkResult> =
        Task<SdkResult>().apply { setResult(SdkResult.Empty) }

    override fun handleIntent(intent: Intent?) {
        // No payment app ever takes a payment, so none returns here.
    }
}
