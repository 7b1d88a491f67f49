/*
 * Works as a view-state transform: it turns stateSource into a button view state labelled with the
 * invoice amount and the selected way's name, then feeds everything through the view model's state
 * reducer.
 */
package ru.melrano.sdakit.paylibnative.ui.screens.invoice

import app.init.toPaymentWayItem
import app.init.toViewState
import app.payment.model.Resource
import invoicemodel.InvoiceViewState

/**
 * Rebuilds the button action for [stateSource] from the invoice amount and the name of the selected payment way.
 */
internal class SelectedWayReducer(
    private val stateSource: Resource<*>,
    private val viewModel: InvoiceDetailsViewModel
) : (InvoiceViewState) -> InvoiceViewState {
    override fun invoke(modelState: InvoiceViewState): InvoiceViewState {
        val amount = modelState.invoice?.amount
        // Null if there is no invoice or no way maps to the selected ordinal; toViewState then
        // gets a null name.
        val name = modelState.invoice?.torlaNor?.firstOrNull { way ->
            way.toPaymentWayItem()?.ordinal == modelState.selectedWay.ordinal
        }?.name
        return viewModel.stateReducer.reduce(
            modelState.invoice,
            stateSource,
            stateSource.toViewState(amount, name, false),
            modelState.selectedWay,
            modelState.isMobileCardSelected
        )
    }
}
