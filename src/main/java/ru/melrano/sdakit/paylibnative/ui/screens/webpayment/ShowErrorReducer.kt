/*
 * Reducer that ignores the incoming view state entirely and returns a Completed state carrying the
 * given error message.
 */
package ru.melrano.sdakit.paylibnative.ui.screens.webpayment

import ui.webpayment.WebPaymentState
import ui.webpayment.WebPaymentViewState

internal class ShowErrorReducer(
    private val errorMessage: String
) : (WebPaymentViewState) -> WebPaymentViewState {

    override fun invoke(state: WebPaymentViewState): WebPaymentViewState =
        WebPaymentViewState(WebPaymentState.Completed, errorMessage)
}
