/*
 * Maps a confirm-payment result onto the web payment view model. A success whose payment action
 * carries data redirects to its url. Initial shows loading with no message. Failure hands the
 * response to processError. Every other case, including a success without a data action, calls
 * processError with null.
 */
package ru.melrano.sdakit.paylibnative.ui.screens.webpayment

import paymentaction.PaymentActionWithData
import ru.melrano.sdakit.paylibdomain.api.entity.AsyncState
import app.payment.model.ConfirmPaymentResult
import ui.webpayment.WebPaymentState

internal class ProcessConfirmPaymentStateFunction(
    private val viewModel: WebPaymentViewModel
) {

    suspend operator fun invoke(response: AsyncState<ConfirmPaymentResult>) {
        when (response) {
            is AsyncState.Success -> (response.content.paymentAction as? PaymentActionWithData)
                ?.let {
                    viewModel.processRedirect(it.url)
                } ?: viewModel.processError(null)
            is AsyncState.Initial -> {
                viewModel.reduceState {
                    copyWithState(WebPaymentState.Loading(null))
                }
            }
            is AsyncState.Failure -> {
                viewModel.processError(response)
            }
            else -> viewModel.processError(null)
        }
    }
}
