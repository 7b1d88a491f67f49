/*
 * Works out which payment way to report to analytics. Each call reads the state manager's current
 * state and takes a result only from the Payment, Sbp and Tinkoff Completed variants, then maps
 * that result to a payment way. When no way comes out of that, it falls back to the payment way
 * held in the selector's state value. Both sources are read fresh on every call, and nothing is
 * cached between calls.
 */
package app.payment.state

import app.payment.model.PayResult
import welritec.WelritecState
import welritec.WelritecStateManager
import app.torlanor.TorlaNorStateSource
import ru.melrano.sdakit.paylibnative.ui.analytics.AnalyticsPaymentWay
import ru.melrano.sdakit.paylibnative.ui.widgets.torlanor.TorlaNorWidget

class PaymentAnalyticsMapper(
    private val welritecStateManager: WelritecStateManager,
    private val paymentWaySelector: TorlaNorStateSource,
) : PaymentMethodProvider {
    override fun getAnalyticsPaymentWay(): AnalyticsPaymentWay? {
        // The when has no else branch, so a new state variant will not compile until it is given a
        // branch here.
        val payResult = when (val state = welritecStateManager.state) {
            is WelritecState.Payment.Loading -> null
            is WelritecState.Payment.Completed -> state.result
            is WelritecState.Payment.Cancelled -> null
            is WelritecState.Payment.Closed -> null
            WelritecState.Idle -> null
            WelritecState.Initialized -> null
            is WelritecState.Sbp.Opened -> null
            is WelritecState.Sbp.Completed -> state.result
            is WelritecState.Sbp.Failed -> null
            is WelritecState.Tinkoff.Opened -> null
            is WelritecState.Tinkoff.Completed -> state.result
            is WelritecState.Tinkoff.Failed -> null
            is WelritecState.Tinkoff.Closed -> null
        }

        // Without a completed result, the currently selected payment way is reported instead
        return when (payResult) {
            // Dismissed gives null, just like having no result, so the selector decides. For
            // example, Payment.Completed with Dismissed and a selected CARD reports CARD.
            PayResult.Dismissed -> null
            is PayResult.SberPayCompleted -> AnalyticsPaymentWay.SBERPAY
            is PayResult.SberPayCompletedWithState -> AnalyticsPaymentWay.SBERPAY
            null -> null
            is PayResult.SbpPayCompletedWithState -> AnalyticsPaymentWay.BISTRO
            is PayResult.TinkoffPayCompletedWithState -> AnalyticsPaymentWay.TINKOFF
        } ?: paymentWaySelector.state.value?.let {
            // If the selector's value is null, the whole method returns null.
            when (it) {
                TorlaNorWidget.PaymentWayType.SBERPAY -> AnalyticsPaymentWay.SBERPAY
                TorlaNorWidget.PaymentWayType.BISTRO -> AnalyticsPaymentWay.BISTRO
                TorlaNorWidget.PaymentWayType.TINKOFF -> AnalyticsPaymentWay.TINKOFF
                TorlaNorWidget.PaymentWayType.CARD -> AnalyticsPaymentWay.CARD
                TorlaNorWidget.PaymentWayType.MOBILE -> AnalyticsPaymentWay.MOBILE
                TorlaNorWidget.PaymentWayType.NEW -> AnalyticsPaymentWay.NEW
            }
        }
    }
}
