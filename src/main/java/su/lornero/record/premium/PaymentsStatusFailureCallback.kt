/*
 * Marks payments unavailable when the SDK's status request fails, after printing the error.
 */
package su.lornero.record.premium

import billing.PremiumUseCase
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import ru.rustore.sdk.core.tasks.OnFailureListener

class PaymentsStatusFailureCallback(private val premiumUseCase: PremiumUseCase) : OnFailureListener {

    override fun onFailure(throwable: Throwable) {
        throwable.printStackTrace()
        // Runs on the main dispatcher, like the success callback.
        MainScope().launch {
            premiumUseCase.paymentsAvailableState.value =
                false
        }
    }
}
