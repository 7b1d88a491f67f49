/*
 * Sets the shared payments-available state from a successful SDK result, writing it on the main
 * dispatcher.
 */
package su.lornero.record.premium

import billing.PremiumUseCase
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import ru.rustore.sdk.core.tasks.OnSuccessListener
import sdk.result.SdkResult

class PaymentSuccessCallback(private val premiumUseCase: PremiumUseCase) : OnSuccessListener<SdkResult> {

    override fun onSuccess(result: SdkResult) {
        MainScope().launch {
            // Only an Empty result counts as available; any other result writes false.
            premiumUseCase.paymentsAvailableState.value =
                result is SdkResult.Empty
        }
    }
}
