/*
 * Checks PremiumUseCase against a fake billing client whose tasks are already complete: the
 * availability check succeeds and a purchase of PRODUCT_ID succeeds. PurchaseListener's success
 * path must then write PREMIUM_STATUS into SecuredPreferences. A second PremiumUseCase built on
 * BillingClientImpl must read that flag back, so the test covers both the write and the read at
 * start.
 */
package billing

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.rustore.sdk.billingclient.model.purchase.PaymentResult
import ru.rustore.sdk.billingclient.usecase.PurchasesUseCase
import ru.rustore.sdk.core.tasks.Task
import sdk.result.SdkResult

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PremiumUseCaseTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    private fun useCase(client: BillingClient) =
        PremiumUseCase(context, client, SecuredPreferences(context) { System.currentTimeMillis() })

    /** Test code's own client: RuStore installed, payments available, the purchase paid. */
    class PaidBillingClient : BillingClient {
        override val purchases = object : PurchasesUseCase {
            override fun purchaseProduct(productId: String) = Task<PaymentResult>().apply {
                setResult(PaymentResult.Success("order", "purchase", productId))
            }
        }

        override fun checkPurchasesAvailability(context: Context) =
            Task<SdkResult>().apply { setResult(SdkResult.Empty) }

        override fun handleIntent(intent: Intent?) {}
    }

    @Test
    fun aPaidPurchaseStoresPremium() {
        val useCase = useCase(PaidBillingClient())
        // Runs the main looper's pending work, so the availability result has reached
        // paymentsAvailableState before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(useCase.paymentsAvailableState.value)
        // paymentAvailable is a different value from the availability state: before the purchase
        // its first value is false.
        assertFalse(runBlocking { useCase.paymentAvailable.first() })

        var ok = 0
        // The task's result was set when the task was built, so the listener is expected to run
        // during this call; the count of 1 below checks that.
        useCase.billingClient.purchases.purchaseProduct(PremiumUseCase.PRODUCT_ID)
            .addOnSuccessListener(PurchaseListener({ ok++ }, { }, useCase))
        assertEquals(1, ok)
        assertTrue(useCase.securedPreferences.prefs.getBoolean("PREMIUM_STATUS", false))
        // A new start reads the stored state back.
        assertTrue(runBlocking { useCase(BillingClientImpl(context, false)).paymentAvailable.first() })
    }
}
