/*
 * Handles the pay button. It records the WEBPAY payment way, then proceeds directly when the card
 * store already has cards. Otherwise it dispatches PayButtonDisabled and launches
 * AddAndPayClickCoroutine.
 */
package ru.melrano.sdakit.paylibnative.ui.screens.cards

import android.view.View
import app.collections.viewModelScope
import app.payment.state.PaymentEvent
import kotlinx.coroutines.launch
import ru.melrano.sdakit.paylibnative.ui.widgets.torlanor.TorlaNorWidget

class PayButtonClickListener(private val fragment: CardsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val viewModel = fragment.viewModel
        viewModel.apply {
            analytics.trackPaymentWay(TorlaNorWidget.PaymentWayType.WEBPAY)
            if (cardStore.hasCards()) {
                actionDispatcher.dispatch(PaymentEvent.PaySheetPaymentSBPLoaded)
                navigator.proceed()
            } else {
                actionDispatcher.dispatch(PaymentEvent.PayButtonDisabled)
                // The add and pay flow is suspending, so it runs in the view model's scope instead
                // of on the click callback.
                viewModelScope.launch {
                    AddAndPayClickCoroutine(viewModel)
                }
            }
        }

    }
}
