/*
 * Applies a new payment button action to the view state while keeping the current invoice,
 * selected way and mobile-card flag.
 */
package ru.melrano.sdakit.paylibnative.ui.screens.invoice

import app.payment.model.Resource
import ru.melrano.sdakit.paylibnative.ui.common.view.PaymentButtonAction

/**
 * Observes the state of the payment button and updates the UI accordingly.
 */
internal class PaymentButtonStateObserver(
    private val widget: PaymentButtonAction,
    private val viewModel: InvoiceDetailsViewModel
) {

    fun observe() = with(viewModel) {
        reduceState {
            // Resource.Success(Unit) is passed on every call, so applying a button action always
            // reports a successful status to the reducer.
            viewModel.stateReducer.reduce(
                it.invoice,
                Resource.Success(Unit),
                widget,
                it.selectedWay,
                it.isMobileCardSelected
            )
        }
    }
}
