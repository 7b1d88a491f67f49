/*
 * Handles the outcome of a payment confirmation for the payment screen. It first sends an
 * analytics event, then acts on the result: on success it polls payment status in viewModelScope,
 * on failure it routes to the error screen, and for the initial or loading states it updates the
 * injected screen state flow. Payment-status and purchase-state failures reach the same error
 * screen through two showError overloads.
 */
package ru.melrano.sdakit.paylibnative.ui.screens.payment

import androidx.lifecycle.viewModelScope
import app.payment.model.ConfirmPaymentResult
import app.payment.model.PaymentStatusPayload
import app.payment.model.Resource
import app.payment.state.PaymentEvent
import app.payment.state.PaymentMethodProvider
import app.payment.state.ActionDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import paymentaction.PaymentAction
import paymentscreen.PaymentScreenState
import purchase.PurchaseStatePayload
import ru.melrano.sdakit.paylibnative.ui.common.PaymentStateChecker
import ru.melrano.sdakit.paylibnative.ui.common.viewmodel.BaseViewModel
import ru.melrano.sdakit.paylibnative.ui.routing.RouteType
import ru.melrano.sdakit.paylibnative.ui.routing.Router
import ru.melrano.sdakit.paylibnative.ui.routing.RoutingAction
import ru.melrano.sdakit.paylibnative.ui.screens.paymenterror.PaymentErrorScreenState
import app.init.buildErrorState
import app.init.purchaseStateToFinishCode
import app.init.purchaseStateToThrowable
import app.init.purchaseStateToViewState
import app.init.toErrorCategory
import app.init.toFinishCode
import app.init.toThrowable
import app.init.toViewState

internal class PaymentViewModel(
    private val analytics: ActionDispatcher,
    private val router: Router,
    private val paymentMethodProvider: PaymentMethodProvider,
    private val paymentStateCheckerWithRetries: PaymentStateChecker,
    private val screenState: MutableStateFlow<PaymentScreenState>
) : BaseViewModel() {

    /**
     * Suspends, so it is only started inside viewModelScope.launch. Kotlin resolves the two
     * ::showError references to different overloads by the parameter type each callback slot
     * expects.
     */
    private suspend fun checkPaymentState() =
        paymentStateCheckerWithRetries.check(
            { analytics.dispatch(PaymentEvent.WelritecInvoiceLoadingStarted) },
            { setDcbMessage(it?.userMessage) },
            ::showError,
            ::showError
        )

    /**
     * MutableStateFlow.update applies the copy atomically, so a concurrent change to other fields
     * is not lost. A null userMessage clears any message shown earlier.
     */
    private fun setDcbMessage(dcbMessage: String?) = screenState.update {
        it.copy(dcbMessage = dcbMessage)
    }

    private fun showError(result: PaymentStatusPayload) {
        // This throwable is built once and feeds both the trace-based error state and the error
        // category, so the two cannot disagree.
        val throwable = result.paymentStatus.toThrowable()
        // The finish code comes from the payment status itself, not from the throwable.
        router.navigate(
            PaymentErrorScreenState(
                errorState = result.traceId.buildErrorState(
                    throwable
                ),
                routingAction = RoutingAction(
                    RouteType.PAYMENT,
                    throwable.toErrorCategory()
                ),
                finishCode = result.paymentStatus.toFinishCode()
            )
        )
    }

    private fun showError(result: PurchaseStatePayload) {
        // Unlike the payment-status overload, this one fills the routing action with the purchase
        // state's view state rather than an error category.
        val throwable = result.state.purchaseStateToThrowable()
        router.navigate(
            PaymentErrorScreenState(
                errorState = result.traceId.buildErrorState(throwable),
                routingAction = RoutingAction(
                    RouteType.PAYMENT,
                    result.state.purchaseStateToViewState()
                ),
                finishCode = result.state.purchaseStateToFinishCode()
            )
        )
    }
    
    // Reports the confirmation result to analytics, then either polls the payment state,
    // opens the error screen or stores the intermediate result in the screen state.
    private fun confirmPaymentContinuation(result: Resource<ConfirmPaymentResult>) {
        // This first pass only reports to analytics. Loading sends no event, and Initial sends the
        // same event the status checker sends when it starts.
        when(result) {
            is Resource.Initial -> analytics.dispatch(PaymentEvent.WelritecInvoiceLoadingStarted)
            is Resource.Loading -> Unit
            is Resource.Success -> 
                if (result.content.paymentAction is PaymentAction.Sbp) {
                    // An SBP payment action sends its own event in place of the generic success
                    // event, so the payment method provider is not asked.
                    analytics.dispatch(PaymentEvent.PaySheetPaymentSBPInstalled)
                } else {
                    analytics.dispatch(
                        PaymentEvent.PaymentsPaySucceeded(
                            paymentMethodProvider.provide()
                        )
                    )
                }
            is Resource.Failure -> 
                analytics.dispatch(
                    PaymentEvent.PaymentsPayFailed(
                        paymentMethodProvider.provide()
                    )
                )
        }
        // This second pass changes navigation or state. Success and Failure leave the screen state
        // unchanged here.
        when (result) {
            is Resource.Success -> viewModelScope.launch { checkPaymentState() }
            is Resource.Failure -> router.navigate(
                PaymentErrorScreenState(
                    errorState = null.buildErrorState(result.error),
                    routingAction = RoutingAction(
                        RouteType.PAYMENT,
                        result.error.toErrorCategory()
                    )
                )
            )
            is Resource.Initial, is Resource.Loading -> reduceState {
                // For Initial and Loading, the resource itself is stored and also drives the
                // button state, so the button follows the confirmation progress.
                copy(
                    purchaseConfirmationResult = when (result) {
                        is Resource.Success -> Resource.Success(Unit)
                        is Resource.Failure, is Resource.Initial, is Resource.Loading -> result
                    },
                    buttonState = result.toViewState()
                )
            }
        }
    }

}
