// Stand-in for the RuStore billing SDK's client, RuStoreBillingClient (ru.rustore.sdk:billingclient
// 1.1.1, which no registry serves), under the name the app's injection gives it. Its one
// implementation here, BillingClientImpl, answers as the store does for a user who has bought
// nothing: payments available, every purchase unpaid.
package billing

import android.content.Context
import android.content.Intent
import ru.rustore.sdk.billingclient.usecase.PurchasesUseCase
import ru.rustore.sdk.core.tasks.Task
import sdk.result.SdkResult

interface BillingClient {
    /** Buying products. */
    val purchases: PurchasesUseCase

    /** Whether payments can be made: SdkResult.Empty when they can, SdkResult.Failure when not. */
    fun checkPurchasesAvailability(context: Context): Task<SdkResult>

    /** Hands the activity's intent to the SDK (a return from a payment app's deep link). */
    fun handleIntent(intent: Intent?)
}
