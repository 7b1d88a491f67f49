/*
 * Exposes premium state to the UI and starts the premium purchase. The purchased flag and the
 * product's availability are combined into whether the premium setting is shown. buyPremium asks
 * the billing client to buy the product and hands two callbacks to the task's listeners. Each
 * callback reports an analytics event and emits true or false on state, which collectors see as
 * the purchase outcome.
 */
package su.lornero.record.premium

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import billing.PremiumUseCase
import billing.PurchaseFailureListener
import billing.PurchaseListener
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import su.lornero.record.analytics.Analytics
import su.lornero.record.flags.Flag

class PremiumViewModel(
    private val premiumUseCase: PremiumUseCase
) : ViewModel() {

    /** Whether premium has been bought. */
    val isPremium = premiumUseCase.paymentAvailable
    /**
     * Created with no replay, so a value emitted while nobody collects is dropped.
     */
    private val mutableState: MutableSharedFlow<Boolean?> = MutableSharedFlow()
    val state: MutableSharedFlow<Boolean?> = mutableState

    // Shown only while an ads flag is on, premium is available and it has not been purchased yet.
    val premiumSettingFlow: Flow<Boolean> = combine(
        isPremium,
        premiumUseCase.premiumAvailable) { isPurchased, isPremiumAvailable ->
        (Flag.ADS_ENABLED || Flag.YA_ADS_ENABLED) && isPremiumAvailable && !isPurchased
    }

    fun buyPremium() {
        val onOpenCallback: () -> Unit = {
            Analytics.reportEvent("SUCCESS_PAYMENT", null)
            viewModelScope.launch {
                mutableState.emit(true)
            }
        }
        val onFailureCallback: () -> Unit = {
            Analytics.reportEvent("FAILURE_PAYMENT", null)
            viewModelScope.launch {
                mutableState.emit(false)
            }
        }
        // Each call starts a new purchase task with its own listeners.
        val task = premiumUseCase.billingClient.purchases.purchaseProduct(PremiumUseCase.PRODUCT_ID)
        task.addOnSuccessListener(PurchaseListener(onOpenCallback, onFailureCallback, premiumUseCase))
        task.addOnFailureListener(PurchaseFailureListener(onFailureCallback))
    }
}
