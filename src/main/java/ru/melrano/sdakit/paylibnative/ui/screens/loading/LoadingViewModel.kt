/*
 * Drives the loading screen as a chain of asynchronous steps: a purchase result gives an invoice
 * id, the id leads to a fetch of invoice details, and the details lead to observing the invoice
 * and choosing the next screen. Each step is a suspend handler paired with a flow through
 * makeUiAction from BaseViewModel. Each failure is saved in the state manager and then shown
 * through handleError. LoadingFragment reads the public fields and starts the chain.
 * processInvoice filters the invoice's payment ways by the config and the resolver, then picks the
 * error screen, the deeplink check, invoice details or web payment.
 */
package ru.melrano.sdakit.paylibnative.ui.screens.loading

import config.WelritecConfig
import errorinfo.ErrorMessageProvider
import errormapping.buildErrorState
import errormapping.toErrorCategory
import invoice.InvoiceStatus
import kotlinx.coroutines.flow.onEach
import logging.LoggerFactory
import navigation.Router
import paylibstate.FinishCodeReceiver
import paylibstate.WelritecStateManager
import payment.PaymentModel
import purchase.CreatePurchaseModel
import resource.Resource
import app.payment.model.ResultInfo
import ru.melrano.sdakit.paylibnative.ui.common.view.PaymentButtonAction
import ru.melrano.sdakit.paylibnative.ui.common.viewmodel.BaseViewModel
import ru.melrano.sdakit.paylibnative.ui.core.purchase.entity.PurchasePayload
import ru.melrano.sdakit.paylibnative.ui.core.sberpay.SberPayDeeplinkResolver
import ru.melrano.sdakit.paylibnative.ui.routing.RouteType
import ru.melrano.sdakit.paylibnative.ui.routing.RoutingAction
import ru.melrano.sdakit.paylibnative.ui.screens.paymenterror.PaymentErrorScreenState
import ru.melrano.sdakit.paylibnative.ui.screens.webpayment.viewobjects.WebPaymentViewObject
import ru.melrano.sdakit.paylibpayment.api.domain.entity.Invoice
import ru.melrano.sdakit.paylibpayment.api.domain.entity.PaymentWay
import uistate.LoadingState

internal class LoadingViewModel(
    val model: PaymentModel,
    val createPurchaseModel: CreatePurchaseModel,
    val finishCodeReceiver: FinishCodeReceiver,
    val welritecStateManager: WelritecStateManager,
    val router: Router,
    private val config: WelritecConfig,
    private val sberPayDeeplinkResolver: SberPayDeeplinkResolver,
    loggerFactory: LoggerFactory,
) : BaseViewModel<LoadingState>() {

    val logger = loggerFactory.get("LoadingViewModel")

    override fun createInitialState() = LoadingState()

    /**
     * Raised when no usable payment way is left. It carries the trace id from the details result.
     */
    class UnknownPayment(
        override val traceId: String?
    ) : RuntimeException(), ErrorMessageProvider

    /**
     * Raised with a null cause when the deeplink check reports the service is unavailable, or with
     * the thrown error when the check fails.
     */
    internal class SberPayUnavailable(
        override val traceId: String?,
        cause: Throwable?
    ) : RuntimeException(cause), ErrorMessageProvider

    fun handleError(rd: Resource.Failure) {
        val error = rd.exception
        // The error's category also serves as the button action. Only a retry action routes back
        // to LOADING so the flow can run again; any other action routes to NONE.
        val onButtonClicked = error.toErrorCategory()
        val paymentErrorScreenState = PaymentErrorScreenState(
            errorState = buildErrorState(null, error),
            routingAction = RoutingAction(
                routeType = when (onButtonClicked) {
                    is PaymentButtonAction.RetryAction -> RouteType.LOADING
                    else -> RouteType.NONE
                },
                onButtonClicked = onButtonClicked
            )
        )
        router.showPaymentError(paymentErrorScreenState)
    }

    /**
     * Loading and Initial emissions are ignored. Success saves both ids and starts the details
     * fetch, and failure is saved and then shown.
     */
    suspend fun createInvoiceForProduct(rd: Resource<PurchasePayload>) = logger.log {
        "createInvoiceForProduct createPurchaseModel.update: $rd"
    }.let {
        when (rd) {
            Resource.Loading, Resource.Initial -> {
                // ждем
            }

            is Resource.Success -> {
                val payload = rd.data
                welritecStateManager.savePurchaseId(payload.invoiceId, payload.purchaseId)
                model.setInvoiceId(payload.invoiceId)
                val flow = model.fetchInvoiceDetails(isSlave = true)
                makeUiAction(::loadInvoiceDetails, flow)
            }

            is Resource.Failure -> {
                welritecStateManager.saveError(rd.exception)
                handleError(rd)
            }
        }
    }

    /**
     * Loading and Initial fall into the empty else branch and are ignored.
     */
    suspend fun loadInvoiceDetails(
        rd: Resource<ResultInfo>
    ) = logger.log {
        "loadInvoiceDetails model.fetchInvoiceDetails: $rd"
    }.let {
        when (rd) {
            is Resource.Success -> {
                // Each invoice the observer emits updates the saved invoice id from its
                // orderNumber before it is processed.
                val flow = model.observeInvoice()
                    .onEach { invoice ->
                        welritecStateManager.saveInvoiceId(invoice.orderNumber)
                    }
                // The details result is captured here so that its traceId reaches the errors
                // raised in processInvoice.
                makeUiAction({ invoice -> processInvoice(invoice, rd.data) }, flow)
            }

            is Resource.Failure -> {
                welritecStateManager.saveError(rd.exception)
                handleError(rd)
            }

            else -> {}
        }
    }

    private fun processInvoice(invoice: Invoice, result: ResultInfo) {
        // A way is dropped when its type is turned off: one type by the resolver's isAllowed,
        // three others by config flags. Types outside these four, such as CARD and NEW, are never
        // removed.
        val torlaNor = invoice.torlaNor
            .filterNot {
                it.type == PaymentWay.Type.SBERPAY && !sberPayDeeplinkResolver.isAllowed()
            }
            .filterNot { it.type == PaymentWay.Type.SBP && !config.isSbpAllowed }
            .filterNot { it.type == PaymentWay.Type.MOBILE && !config.isMobileAllowed }
            .filterNot { it.type == PaymentWay.Type.TINKOFFPAY && !config.isTinkoffPayAllowed }
        // A Deeplink status gives (deeplink, null), a WebUrl status gives (null, url), and no
        // status gives (null, null).
        val (deeplink, automaticPaymentDeeplinkUrl) = when (val status = invoice.status) {
            is InvoiceStatus.Deeplink -> status.deeplink to null
            is InvoiceStatus.WebUrl -> null to status.url
            null -> null to null
        }
        // && binds tighter than ||, so the error case is an empty list, or a lone CARD way with no
        // required card fields. For example, [CARD] with empty requiredCardFields gives
        // UnknownPayment.
        if (torlaNor.isEmpty() ||
            torlaNor.size == 1 &&
            torlaNor.first().type == PaymentWay.Type.CARD &&
            invoice.requiredCardFields.isEmpty()
        ) {
            handleError(Resource.Failure(UnknownPayment(result.traceId)))
        } else if (
            (torlaNor.size != 1 || torlaNor.first().type != PaymentWay.Type.NEW) &&
            automaticPaymentDeeplinkUrl == null
        ) {
            // This branch is reached when the ways are not a single NEW and there is no web URL.
            // The deeplink check runs only when the merchant flag, the resolver's permission and a
            // deeplink are all present; otherwise invoice details open.
            if (config.isMerchantSberPayEnabled && sberPayDeeplinkResolver.isAllowed() && deeplink != null) {
                // On success, true opens that payment screen and false shows the error without a
                // cause. On failure, the thrown error becomes the cause.
                sberPayDeeplinkResolver.resolve(deeplink)
                    .onSuccess { welritecSberPayIsAvailable ->
                        if (welritecSberPayIsAvailable) {
                            router.openSberPay()
                        } else {
                            handleError(Resource.Failure(SberPayUnavailable(result.traceId, null)))
                        }
                    }
                    .onFailure { throwable ->
                        handleError(Resource.Failure(SberPayUnavailable(result.traceId, throwable)))
                    }
            } else {
                router.openInvoiceDetails(null)
            }
        } else {
            // Reached when there is a web URL, or when the only way left is NEW; in the second
            // case the URL passed here can be null.
            router.openWebPayment(
                WebPaymentViewObject(automaticPaymentDeeplinkUrl, false, false)
            )
        }
    }
}
