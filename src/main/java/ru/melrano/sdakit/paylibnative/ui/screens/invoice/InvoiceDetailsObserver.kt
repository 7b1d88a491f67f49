/*
 * Pushes freshly loaded invoice details into the view state by logging them, choosing a button
 * action and passing both to the view model's state reducer.
 */
package ru.melrano.sdakit.paylibnative.ui.screens.invoice

import app.payment.model.Resource
import invoicemodel.InvoiceDetails
import ru.melrano.sdakit.paylibnative.ui.common.view.PaymentButtonAction

/**
 * Observes the state of the invoice details and updates the UI accordingly.
 */
internal class InvoiceDetailsObserver(
    private val invoice: InvoiceDetails,
    private val viewModel: InvoiceDetailsViewModel
) {

    fun observe() = with(viewModel) {
        logger.debug {
            "getInvoiceDetails completed: invoice(" + invoice.invoice + ") loyaltyInfoState(" + invoice.loyaltyInfoState + ")"
        }
        reduceState {
            // Only an invoice flagged canPayWithAmount gets a pay button carrying its amount and
            // currency; any other invoice gets NoAction.
            val button = when {
                invoice.canPayWithAmount -> PaymentButtonAction.PayWithAmount(invoice.amount, invoice.currency)
                else -> PaymentButtonAction.NoAction
            }
            // The selected way and mobile-card flag come from the current state, so reloading the
            // invoice keeps the user's payment choice.
            viewModel.stateReducer.reduce(
                invoice,
                Resource.Success(Unit),
                button,
                it.selectedWay,
                it.isMobileCardSelected
            )
        }
    }
}
