package su.lornero.record.premium

import billing.PremiumUseCase
import callbacks.SuccessCallback
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import sdk.result.SdkResult

class PaymentSuccessCallback(private val premiumUseCase: PremiumUseCase) : SuccessCallback<SdkResult<Unit>> {

    override fun onSuccess(result: SdkResult<Unit>) {
        MainScope().launch {
            // Payments count as available only when the result is SdkResult.Empty; any other
            // result sets false.
            premiumUseCase.paymentsAvailableState.value =
                result is SdkResult.Empty
        }
    }
}
