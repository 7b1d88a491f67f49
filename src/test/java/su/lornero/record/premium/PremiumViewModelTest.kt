package su.lornero.record.premium

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import app.prefs.AndroidPrefs
import billing.BillingClient
import billing.BillingClientImpl
import billing.PremiumUseCase
import billing.SecuredPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.rustore.sdk.billingclient.model.purchase.PaymentResult
import ru.rustore.sdk.billingclient.usecase.PurchasesUseCase
import ru.rustore.sdk.core.tasks.Task
import sdk.result.SdkResult
import su.lornero.record.analytics.Analytics

/**
 * The premium purchase: through PremiumUseCase and the RuStore billing stand-in it fails (payments
 * unavailable, nothing paid); with test code's own paid client it succeeds and premium is stored.
 *
 * Kept out of src/test/java until PremiumViewModel builds (it reports to Analytics, which waits for
 * MusicWidget); then it moves there as it is. It passed with Analytics built.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PremiumViewModelTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    /** Test code's own billing client: RuStore installed, payments available, every purchase paid. */
    class PaidBillingClient : BillingClient {
        override val purchases = object : PurchasesUseCase {
            override fun purchaseProduct(productId: String) = Task<PaymentResult>().apply {
                setResult(PaymentResult.Success("order-1", "purchase-1", productId))
            }
        }

        override fun checkPurchasesAvailability(context: Context) =
            Task<SdkResult>().apply { setResult(SdkResult.Empty) }

        override fun handleIntent(intent: Intent?) {}
    }

    private fun viewModel(client: BillingClient): PremiumViewModel {
        Analytics.init(context, AndroidPrefs(context) { System.currentTimeMillis() })
        val useCase = PremiumUseCase(context, client, SecuredPreferences(context) { System.currentTimeMillis() })
        return PremiumViewModel(useCase)
    }

    private fun run(vm: PremiumViewModel): Pair<List<Boolean?>, List<Boolean>> {
        val states = mutableListOf<Boolean?>()
        val premium = mutableListOf<Boolean>()
        val scope = CoroutineScope(Dispatchers.Main.immediate)
        vm.state.onEach { states += it }.launchIn(scope)
        vm.isPremium.onEach { premium += it }.launchIn(scope)
        shadowOf(Looper.getMainLooper()).idle()
        vm.buyPremium()
        shadowOf(Looper.getMainLooper()).idle()
        scope.cancel()
        return states to premium
    }

    @Test
    fun theStandInReportsTheFailure() {
        val (states, premium) = run(viewModel(BillingClientImpl(context, false)))
        assertEquals(listOf<Boolean?>(false), states)
        assertEquals(listOf(false), premium)
    }

    @Test
    fun aPaidPurchaseMakesThePremium() {
        val (states, premium) = run(viewModel(PaidBillingClient()))
        assertEquals(listOf<Boolean?>(true), states)
        assertEquals(listOf(false, true), premium)
    }
}
