/*
 * Runs a payment status check through the view model's checker and turns each callback into
 * view-model updates. onCancel dispatches a pay-sheet-loaded event, invoice loading dispatches a
 * loading-started event, and each posted message turns the view state into Loading with the
 * message text. Both error callbacks build an error screen state from buildErrorState with the
 * trace id, a routing action and a finish code, post it to screenState and then call publishState.
 * The status-error path routes to PAYMENT with an error category, while the purchase-state path
 * routes to WEB and also passes the view model's viewObjects.
 */
package ru.melrano.sdakit.paylibnative.ui.screens.webpayment

import errormapping.buildErrorState
import errormapping.purchaseStateToFinishCode
import errormapping.purchaseStateToThrowable
import errormapping.purchaseStateToViewState
import errormapping.toErrorCategory
import errormapping.toFinishCode
import errormapping.toThrowable
import app.payment.state.PaymentEvent
import ru.melrano.sdakit.paylibnative.ui.routing.RouteType
import ru.melrano.sdakit.paylibnative.ui.routing.RoutingAction
import ru.melrano.sdakit.paylibnative.ui.screens.paymenterror.PaymentErrorScreenState
import ui.webpayment.WebPaymentState

/**
 * Holds the view model so the callbacks can reach its dispatcher, state reducer, screenState and
 * viewObjects.
 */
internal class CheckPaymentStateCoroutine(
    private val viewModel: WebPaymentViewModel
) {

    /**
     * Builds the checker with five callbacks and starts it by passing 0 to check; the outcome
     * reaches the view model only through those callbacks.
     */
    suspend fun checkPaymentState() {
        viewModel.paymentStateChecker.PaymentStateCheck(
            onCancel = {
                viewModel.actionDispatcher.dispatch(PaymentEvent.PaySheetSheetLoaded)
                viewModel.publishState()
            },
            onInvoiceLoadingStarted = {
                viewModel.actionDispatcher.dispatch(PaymentEvent.WelritecInvoiceLoadingStarted)
            },
            onPostMessage = { message ->
                viewModel.reduceState {
                    // A null message yields Loading(null), the same loading state used before a
                    // confirmation result arrives.
                    copyWithState(WebPaymentState.Loading(message?.userMessage))
                }
            },
            onPaymentStatusError = { payload ->
                val errorState = payload.paymentStatus.toThrowable().toErrorCategory()

                val viewState = buildErrorState(
                    traceId = payload.traceId,
                    throwable = payload.paymentStatus.toThrowable()
                )

                val action = RoutingAction(
                    actionType = RouteType.PAYMENT,
                    payload = errorState
                )
                val finishCode = payload.paymentStatus.toFinishCode()

                viewModel.screenState.postValue(
                    PaymentErrorScreenState(
                        content = viewState,
                        routingAction = action,
                        finishCode = finishCode
                    )
                )
                viewModel.publishState()

            },
            onPurchaseStateError = { payload ->
                val state = payload.state

                val viewState =
                    buildErrorState(
                        traceId = payload.traceId,
                        throwable = state.purchaseStateToThrowable()
                    )
                val action = RoutingAction(
                    actionType = RouteType.WEB,
                    payload = state.purchaseStateToViewState()
                )
                val finishCode = state.purchaseStateToFinishCode()

                viewModel.screenState.postValue(
                    PaymentErrorScreenState(
                        content = viewState,
                        routingAction = action,
                        finishCode = finishCode,
                        viewObjects = viewModel.viewObjects
                    )
                )
                viewModel.publishState()
            }
        ).check(0)
    }
}
