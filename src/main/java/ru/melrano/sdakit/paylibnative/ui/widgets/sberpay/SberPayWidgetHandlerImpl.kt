/*
 * Drives the SberPay payment widget. It checks whether SberPay can be offered, starts a SberPay
 * payment on the payment model, and turns the model's payment results into widget events. start()
 * gets a return deeplink, passes it to the model, then collects observePaymentResult() in a
 * private scope, and each result goes through handleAction. Events go out on a shared flow and the
 * loading flag on a state flow, both owned by this instance. dispose() cancels the scope, which
 * stops every collection started by start().
 */
package ru.melrano.sdakit.paylibnative.ui.widgets.sberpay

import com.google.android.gms.internal.ads.mv0
import configuration.PaylibConfig
import dispatchers.CoroutineDispatchers
import errors.buildErrorState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.LoggerFactory
import navigation.Router
import paymentaction.CardPaymentAction
import paymentaction.ExternalPaymentAction
import paymentaction.FinishPaymentAction
import paymentaction.NewCardPaymentAction
import paymentaction.SberPayPaymentAction
import paymentaction.SbpPaymentAction
import paymentaction.SetupPaymentAction
import paymentaction.WebPaymentAction
import paymentmodel.PaymentModel
import app.payment.model.ConfirmPaymentResult
import paymentresult.Resource
import ru.melrano.sdakit.paylibnative.ui.common.view.PaymentButtonAction
import ru.melrano.sdakit.paylibnative.ui.core.sberpay.SberPayDeeplinkResolver
import ru.melrano.sdakit.paylibnative.ui.routing.RouteType
import ru.melrano.sdakit.paylibnative.ui.routing.RoutingAction
import ru.melrano.sdakit.paylibnative.ui.screens.paymenterror.PaymentErrorScreenState
import ru.melrano.sdakit.paylibnative.ui.widgets.torlanor.TorlaNorWidget.PaymentWayType
import ru.melrano.sdakit.paylibpayment.api.domain.entity.PaymentWay
import sberpaywidget.SberPayWidgetEvent
import sberpaywidget.SberPayWidgetHandler
import app.torlanor.TorlaNorStateSource
import app.payment.state.ActionDispatcher
import app.payment.state.PaymentEvent

internal class SberPayWidgetHandlerImpl(
    private val model: PaymentModel,
    private val analytics: ActionDispatcher,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val config: PaylibConfig,
    private val paymentWaySelector: TorlaNorStateSource,
    private val sberPayDeeplinkResolver: SberPayDeeplinkResolver,
    loggerFactory: LoggerFactory,
    private val router: Router,
) : SberPayWidgetHandler {

    @Suppress("unused")
    private val logger = loggerFactory.get("SberPayWidgetHandlerImpl")

    /**
     * Every collector launched in start() runs in this scope, so one cancel in dispose() ends all
     * of them.
     */
    private val scope = CoroutineScope(mv0.b().h(coroutineDispatchers.getDispatcher()))

    /**
     * A MutableSharedFlow built with no arguments has no replay or buffer, so emit suspends until
     * subscribers take the event, and an event sent with no subscriber is lost.
     */
    private val eventFlow = MutableSharedFlow<SberPayWidgetEvent>()
    /**
     * Starts false and changes only through setLoading or through callers of getLoading.
     */
    private val loading = MutableStateFlow(false)

    override fun dispose() {
        scope.cancel()
    }

    override fun setLoading(value: Boolean) {
        loading.value = value
    }

    /**
     * Returns the mutable flow itself, so callers can both observe it and change it.
     */
    override fun getLoading() = loading

    override fun selectSberPayWay() {
        paymentWaySelector.setListener(PaymentWayType.SBERPAY)
    }

    /**
     * Reads only the first invoice emitted. Both checks must pass: an invoice with a SBERPAY way
     * still gives false when canOpenSberPay() returns false.
     */
    override suspend fun isSberPayAvailable(): Boolean {
        val invoice = model.observeInvoice().first()
        return invoice.torlaNor.any { it.type == PaymentWay.Type.SBERPAY } &&
                sberPayDeeplinkResolver.canOpenSberPay()
    }

    override fun getEventFlow(): MutableSharedFlow<SberPayWidgetEvent> = eventFlow

    /**
     * Each call adds one more collector to the same scope, so two calls would handle every later
     * result twice.
     */
    override fun start() {
        analytics.logEvent(PaymentEvent.PaySheetPaymentSBPFailed)

        sberPayDeeplinkResolver.getReturnDeeplink()
                .onSuccess {
                    model.startSberPayPayment(it)
                    model.observePaymentResult().onEach { handleAction(it) }.launchIn(scope)
                }
                .onFailure {
                    // When no return deeplink can be built, the payment is never started. An error
                    // screen is shown instead, with a Close button and no route.
                    router.showPaymentError(
                        PaymentErrorScreenState(
                            errorMessage = buildErrorState(null, it),
                            errorAction = RoutingAction(RouteType.NONE, PaymentButtonAction.Close),
                            errorCode = null
                        )
                    )
                }
    }

    /**
     * Initial maps to Idle and Failure maps to PaymentFailed carrying the same resource. Loading
     * and SetupPaymentAction emit nothing, and every other payment action counts as a failure with
     * no cause.
     */
    private suspend fun handleAction(action: Resource<ConfirmPaymentResult>) {
        when (action) {
            is Resource.Initial -> eventFlow.emit(SberPayWidgetEvent.Idle)

            is Resource.Loading -> Unit

            is Resource.Failure -> eventFlow.emit(SberPayWidgetEvent.PaymentFailed(action))

            is Resource.Success -> when (val paymentAction = action.content.paymentAction) {
                is SberPayPaymentAction -> {
                    // The result tells whether the SberPay deeplink could be opened. A thrown
                    // error becomes a failure with that error as its cause.
                    sberPayDeeplinkResolver.openDeeplink(
                        paymentAction.deeplink
                    ).onSuccess {
                        if (it) {
                            // The router closes before ProceedToSberPay is emitted, so the screen
                            // is already gone when subscribers react.
                            router.close()
                            eventFlow.emit(SberPayWidgetEvent.ProceedToSberPay)
                        } else {
                            eventFlow.emit(
                                SberPayWidgetEvent.PaymentFailed(
                                    Resource.Failure(
                                        null
                                    )
                                )
                            )
                        }
                    }.onFailure {
                        eventFlow.emit(SberPayWidgetEvent.PaymentFailed(Resource.Failure(it)))
                    }
                }

                is CardPaymentAction,
                is NewCardPaymentAction,
                SbpPaymentAction,
                WebPaymentAction,
                is ExternalPaymentAction,
                is FinishPaymentAction -> eventFlow.emit(
                    SberPayWidgetEvent.PaymentFailed(
                        Resource.Failure(
                            null
                        )
                    )
                )

                is SetupPaymentAction -> Unit
            }
        }
    }
}
