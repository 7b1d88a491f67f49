/*
 * Applies loaded invoice details to the payment success state. The reducer runs before
 * publishState, so the published state already holds the new details.
 */
package ru.melrano.sdakit.paylibnative.ui.screens.paymentsuccess

import models.InvoiceDetails
import states.PaymentSuccessState

internal class LoadInvoiceDetails(
    private val viewModel: PaymentSuccessViewModel,
) {
    suspend operator fun invoke(value: InvoiceDetails) {
        viewModel.reduceState(DetailsStateReducer(value, viewModel))
        viewModel.publishState()
    }

    private class DetailsStateReducer(
        private val details: InvoiceDetails,
        private val viewModel: PaymentSuccessViewModel,
    ) : (PaymentSuccessState) -> PaymentSuccessState {
        override fun invoke(state: PaymentSuccessState): PaymentSuccessState {
            // A non-null amountOverride replaces the details' visibleAmount, and isLoading stays
            // true while loadingState is not idle.
            return state.copy(
                invoiceDetails = details.copy(
                    visibleAmount = viewModel.amountOverride ?: details.visibleAmount,
                ),
                isLoading = viewModel.loadingState.isIdle().not()
            )
        }
    }
}
