package billing

import app.prefs.TtlPreferences
import ru.rustore.sdk.billingclient.model.purchase.PaymentResult
import ru.rustore.sdk.core.tasks.OnSuccessListener

/**
 * A paid purchase stores PREMIUM_STATUS for good and calls onOk; any other outcome calls onFail.
 */
class PurchaseListener(
    private val onOk: () -> Unit,
    private val onFail: () -> Unit,
    private val useCase: PremiumUseCase
) : OnSuccessListener<PaymentResult> {

    override fun onSuccess(result: PaymentResult) {
        if (result is PaymentResult.Success) {
            TtlPreferences.putBooleanPermanent(useCase.securedPreferences, "PREMIUM_STATUS", true)
            onOk()
        } else {
            onFail()
        }
    }
}
