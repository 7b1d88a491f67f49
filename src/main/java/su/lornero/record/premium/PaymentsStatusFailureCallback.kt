package su.lornero.record.premium

import billing.PremiumUseCase
import callbacks.FailureCallback
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class PaymentsStatusFailureCallback(private val premiumUseCase: PremiumUseCase) : FailureCallback {

    override fun onFailure(throwable: Throwable) {
        throwable.printStackTrace()
        // Any failure marks payments unavailable, written on Dispatchers.Main like the success
        // path.
        MainScope().launch {
            premiumUseCase.paymentsAvailableState.value =
                false
        }
    }
}
