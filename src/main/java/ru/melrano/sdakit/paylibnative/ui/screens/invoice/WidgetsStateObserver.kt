/*
 * Translates the widgets list state into the screen's resource status: Empty and Loading rewrite
 * only the status in the view state, Failure is routed to showError, and every other state is
 * ignored.
 */
package ru.melrano.sdakit.paylibnative.ui.screens.invoice

import app.torlanor.WidgetsState
import app.payment.model.Resource

/**
 * Observes the state of the widgets list and updates the UI accordingly.
 */
internal class WidgetsStateObserver(
    private val state: WidgetsState,
    private val viewModel: InvoiceDetailsViewModel
) {

    fun observe() = with(viewModel) {
        when (state) {
            is WidgetsState.Empty -> reduceState {
                // Resource.Initial replaces the status while every other field is copied from the
                // current state, so the button, invoice and selection survive the reset.
                viewModel.stateReducer.reduce(
                    it.invoice,
                    Resource.Initial,
                    it.buttonAction,
                    it.selectedWay,
                    it.isMobileCardSelected
                )
            }

            is WidgetsState.Loading -> reduceState {
                // Same copy as for Empty, except the status becomes Loading.
                viewModel.stateReducer.reduce(
                    it.invoice,
                    Resource.Loading,
                    it.buttonAction,
                    it.selectedWay,
                    it.isMobileCardSelected
                )
            }

            is WidgetsState.Failure -> {
                showError(state.throwable)
            }

            else -> {
                // Other states leave the view state unchanged
            }
        }
    }
}
