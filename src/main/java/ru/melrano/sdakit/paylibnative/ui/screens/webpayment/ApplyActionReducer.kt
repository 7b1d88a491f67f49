/*
 * Reducer that keeps the incoming view state and swaps in the captured payment state through
 * copyWithState.
 */
package ru.melrano.sdakit.paylibnative.ui.screens.webpayment

import ui.webpayment.WebPaymentState
import ui.webpayment.WebPaymentViewState

internal class ApplyActionReducer(
    private val action: WebPaymentState
) : (WebPaymentViewState) -> WebPaymentViewState {

    override fun invoke(state: WebPaymentViewState): WebPaymentViewState =
        state.copyWithState(action)
}
