/*
 * Keeps screen state for the result of a deeplink payment and sends the user on to a final screen
 * once the payment status settles. At construction it subscribes to the payment model's flow, maps
 * each emission to invoice details and stores them together with a manual-update flag taken from
 * config. checkPaymentState launches the retrying status checker. It copies in-progress user
 * messages into state, maps a final status to a result screen with a finish code, and routes
 * errors to an error screen that points back to payment. showPaymentError routes a given failure
 * straight to an error screen.
 */
package ru.melrano.sdakit.paylibnative.ui.screens.deeplinkresult

import am.LoggerFactory
import androidx.lifecycle.viewModelScope
import cn.Router
import app.deeplink.factory.DeeplinkResultMapper
import app.deeplink.factory.DeeplinkResultState
import app.payment.model.Resource
import app.payment.state.ActionDispatcher
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ll.PaymentModel
import mm.WelritecConfig
import ru.melrano.sdakit.paylibdomain.api.entity.PaymentStatus
import ru.melrano.sdakit.paylibnative.ui.common.PaymentStateChecker
import ru.melrano.sdakit.paylibnative.ui.common.view.PaymentButtonAction
import ru.melrano.sdakit.paylibnative.ui.common.viewmodel.BaseViewModel
import ru.melrano.sdakit.paylibnative.ui.routing.RouteType
import ru.melrano.sdakit.paylibnative.ui.routing.RoutingAction
import ru.melrano.sdakit.paylibnative.ui.screens.paymenterror.PaymentErrorContent
import ru.melrano.sdakit.paylibnative.ui.screens.paymenterror.PaymentErrorScreenState
import app.init.buildErrorState
import app.init.purchaseStateToFinishCode
import app.init.purchaseStateToThrowable
import app.init.purchaseStateToViewState
import app.init.toInvoiceModel
import ym.WelritecStateManager

internal class DeeplinkResultViewModel(
    private val analytics: ActionDispatcher,
    private val model: PaymentModel,
    private val router: Router,
    private val welritecStateManager: WelritecStateManager,
    private val paymentStateCheckerWithRetries: PaymentStateChecker,
    private val config: WelritecConfig,
    loggerFactory: LoggerFactory,
) : BaseViewModel<DeeplinkResultState>() {

    private val logger = loggerFactory.get("SberPayResultViewModel")

    /**
     * Every field starts empty or false; the init block and checkPaymentState fill them in later
     * through reduceState.
     */
    override fun initialState(): DeeplinkResultState = DeeplinkResultState(null, false, null, null)

    /**
     * Each emission of the payment model's flow becomes an invoice model, with needFastPayTypeOnly
     * passed as false.
     */
    private val invoiceDetailsFlow = model.n()
        .map { it.toInvoiceModel(needFastPayTypeOnly = false) }

    init {
        // Each new invoice replaces the previous one in state, and the manual-update flag is
        // rewritten with it.
        invoiceDetailsFlow.collectFlow { invoiceDetails ->
            reduceState {
                it.copy(
                    invoiceDetails = invoiceDetails,
                    isManualUpdate = !config.isLongPollingEnabled
                )
            }
        }
    }

    /**
     * Routes a failure to an error screen with no trace id, no finish code, route NONE and
     * NoAction, so the screen offers no way back to payment.
     */
    fun showPaymentError(resultError: Resource.Failure) {
        val errorToDisplay = PaymentErrorScreenState(
            content = buildErrorState(null, resultError.error),
            routingAction = RoutingAction(
                route = RouteType.NONE,
                viewState = PaymentButtonAction.NoAction
            ),
            finishCode = null
        )
        router.navigateTo(errorToDisplay)
    }

    fun checkPaymentState() {
        // Running in viewModelScope ties the status check to this view model's lifetime, so it is
        // cancelled when the view model is cleared.
        viewModelScope.launch {
            paymentStateCheckerWithRetries.check(
                onProcessing = { paymentInfo ->
                    val userMessage = paymentInfo?.userMessage
                    if (userMessage != null) {
                        reduceState { it.copy(errorMessage = userMessage) }
                    }
                },
                onFinalState = { finalInfo ->
                    val outcome = when (finalInfo.paymentStatus) {
                        PaymentStatus.SUCCESS -> DeeplinkOutcome.SUCCESS
                        PaymentStatus.CANCEL -> DeeplinkOutcome.CANCEL
                        PaymentStatus.FAILED -> DeeplinkOutcome.FAILED
                        PaymentStatus.TIMEOUT -> DeeplinkOutcome.TIMEOUT
                    }
                    router.navigateTo(
                        PaymentErrorScreenState(
                            content = PaymentErrorContent.PaymentErrorDetails(
                                DeeplinkResultMapper.toStringRes(outcome),
                                finalInfo.traceId,
                                null
                            ),
                            routingAction = RoutingAction(
                                route = RouteType.NONE,
                                viewState = PaymentButtonAction.NoAction
                            ),
                            finishCode = DeeplinkResultMapper.toFinishCode(outcome)
                        )
                    )
                },
                onError = { purchaseInfo ->
                    val viewState = purchaseInfo.state.purchaseStateToViewState()
                    val errorState = buildErrorState(purchaseInfo.traceId, purchaseInfo.state.purchaseStateToThrowable())
                    val routingAction = RoutingAction(RouteType.PAYMENT, viewState)
                    router.navigateTo(
                        PaymentErrorScreenState(
                            content = errorState,
                            routingAction = routingAction,
                            finishCode = purchaseInfo.state.purchaseStateToFinishCode()
                        )
                    )
                }
            )
        }
    }
}
