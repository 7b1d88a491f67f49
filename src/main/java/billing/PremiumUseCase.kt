package billing

import android.content.Context
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import su.lornero.record.premium.PaymentSuccessCallback
import su.lornero.record.premium.PaymentsStatusFailureCallback
import ui.widget.PremiumStatusPreference

/**
 * Premium (no ads) bought through the RuStore billing client.
 */
class PremiumUseCase(
    context: Context,
    val billingClient: BillingClient,
    val securedPreferences: SecuredPreferences
) {
    /** Whether RuStore payments can be made; false until the check below answers. */
    val paymentsAvailableState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /** Whether premium can be bought here. */
    val premiumAvailable: Flow<Boolean> = paymentsAvailableState

    /** Whether premium has been bought (the stored PREMIUM_STATUS). */
    val paymentAvailable: Flow<Boolean> = PremiumStatusPreference(securedPreferences.prefs).asFlow()

    init {
        billingClient.checkPurchasesAvailability(context)
            .addOnSuccessListener(PaymentSuccessCallback(this))
            .addOnFailureListener(PaymentsStatusFailureCallback(this))
    }

    companion object {
        /** The premium product in the RuStore console. */
        const val PRODUCT_ID = "premium"
    }
}
