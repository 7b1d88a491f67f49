/*
 * Keeps the state of one payment session, keyed by an invoice id, and exposes it as flows of
 * Resource values. initializeInvoice must run first: it sets the id that every fetch and confirm
 * reads, and it clears the cached invoices. fetchInvoiceDetails and fetchAllInvoiceDetails fill
 * two invoice state flows, and the select methods record a PaymentMethod that confirmPayment sends
 * and turns into a PaymentAction. Every API call goes through asyncStateFlow, which emits Loading
 * and then Success or Failure. The fetch and confirm calls store their outcome in paymentState,
 * which getCurrentPaymentState returns.
 */
package ru.melrano.sdakit.paylibdomain.impl.model

import am.LoggerFactory
import el.InvoiceCache
import app.navigation.CoroutineDispatchers
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import app.payment.model.ConfirmPaymentResult
import app.payment.model.FinalPaymentState
import app.payment.model.PaymentStatusPayload
import app.payment.model.Resource
import app.payment.model.ResultInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import ll.PaymentModel
import qo.BnplPaymentLink
import qo.DeepLinkRequisites
import invoice.entity.InvoiceModel
import qo.LoyaltyPayPayment
import qo.PaymentAction
import qo.PaymentMethod
import qo.PaymentOperation
import qo.ProcessGPayTokenAction
import qo.SberPayQr
import qo.SberPayQrForm
import qo.WebPaymentLink
import ru.melrano.sdakit.paylibdomain.api.entity.PaymentStatus
import ru.melrano.sdakit.paylibpayment.api.domain.entity.Card
import ru.melrano.sdakit.paylibpayment.api.domain.entity.Invoice
import ru.melrano.sdakit.paylibpayment.api.domain.entity.error.NoInvoiceIdError
import ru.melrano.sdakit.paylibpayment.api.domain.entity.error.WelritecException
import ru.melrano.sdakit.paylibpayment.api.domain.entity.error.WebPaymentLinkIsNullOrEmptyError
import ru.melrano.sdakit.paylibpayment.api.network.entity.invoice.InvoiceStatus
import ul.PaymentUtils
import app.payment.api.PaymentRequestFactory

/**
 * Mutable state is held in AtomicReference and MutableStateFlow fields. Setters called by the
 * caller and producers running on dispatchers.io therefore read and write the same values without
 * locks.
 */
internal class PaymentModelImpl(
    private val paymentApi: PaymentRequestFactory,
    private val dispatchers: CoroutineDispatchers,
    private val invoiceCache: InvoiceCache,
    loggerFactory: LoggerFactory,
) : PaymentModel {

    private val logger = loggerFactory.get("PaymentModelImpl")

    /**
     * Null until initializeInvoice receives a non-empty id. Producers read it only when their flow
     * is collected, so a flow created earlier still uses the id that is current at collection.
     */
    private val invoiceId = AtomicReference<String>(null)

    /**
     * Invoice from the plain details request; null again whenever the invoice id changes.
     */
    private val invoiceState = MutableStateFlow<Invoice?>(null)

    /**
     * Invoice from the bind request, or after a failed fetchAllInvoiceDetails a copy of
     * invoiceState marked NONE. When non-null it takes precedence over invoiceState in
     * observeInvoice.
     */
    private val loyaltyInvoiceState = MutableStateFlow<Invoice?>(null)

    /**
     * Last reduced result of a fetch or confirm call, or null after a new invoice id.
     */
    private val paymentState = AtomicReference<Resource<PaymentAction>>(null)

    private val selectedCard = MutableStateFlow<Card?>(null)

    /**
     * Null until one of the select methods runs; confirmPayment fails without it.
     */
    private val paymentMethod = AtomicReference<PaymentMethod>(null)

    override fun getPaymentStatusForExecutedInvoice(waitSec: Long?): Flow<Resource<PaymentStatusPayload>> {
        logger.log { "getPaymentStatusForExecutedInvoice(waitSec: $waitSec) starting..." }
        // Runs only when the returned flow is collected. A missing invoice id throws here and ends
        // as a Failure rather than escaping the flow.
        val contentProducer: suspend () -> PaymentStatusPayload = {
            val id = invoiceId.get() ?: throw NoInvoiceIdError
            val response = paymentApi.createStatusRequest(id, waitSec)
            val status = when (response.status) {
                // Partial payment counts as success just as full payment does.
                InvoiceStatus.PAID,
                InvoiceStatus.PARTIALLY_PAID -> PaymentStatus.SUCCESS
                InvoiceStatus.CANCELED -> PaymentStatus.CANCELLED
                // A rejected invoice and one still awaiting a payment check are both reported as
                // ERROR.
                InvoiceStatus.REJECTION,
                InvoiceStatus.AWAITING_CHECK_PAYMENT -> PaymentStatus.ERROR
                // A new invoice and both refund states map to TIMEOUT. Independently of the mapped
                // status, isLongPollingTimedOut is true only when the response error code is 10.
                InvoiceStatus.NEW,
                InvoiceStatus.REFUNDED_PART,
                InvoiceStatus.REFUNDED_FULL -> PaymentStatus.TIMEOUT
            }
            PaymentStatusPayload(
                paymentStatus = status,
                isLongPollingTimedOut = response.error?.code == 10,
                errorMessage = response.error?.message,
                traceId = response.meta?.traceId,
                isSubscription = response.invoice?.isSubscription,
                cardNumber = response.paymentInfo?.cardNumber?.let {
                    // Every match of the regex is replaced by one MASK_SYMBOL; a null card number
                    // stays null.
                    PaymentUtils.cardNumberRegex.replace(it, MASK_SYMBOL)
                }
            ).also {
                logger.log { "getInvoiceStatus() completed $it" }
            }
        }
        // No onResult is passed, so status checks never change paymentState.
        return asyncStateFlow(contentProducer, null).flowOn(dispatchers.io)
    }

    override fun selectPayWithLoyalty(operations: List<PaymentOperation>) {
        logger.log { "selectPayWithLoyalty($operations)" }
        // Replaces any method chosen before; selectedCard is left as it is.
        paymentMethod.set(PaymentMethod.LoyaltyPay(operations))
    }

    /**
     * Emits loading first, then either the produced content or the failure, after passing it to [onResult].
     */
    private fun <T> asyncStateFlow(
        contentProducer: suspend () -> T,
        onResult: ((Resource<T>) -> Unit)?
    ): Flow<Resource<T>> {
        // Cold flow: each collection calls the producer again, so collecting twice sends two
        // requests.
        return flow {
            emit(Resource.Loading)
            val state: Resource<T> = try {
                Resource.Success(contentProducer())
            } catch (e: Exception) {
                // Cancellation is rethrown so that a cancelled collector gets no Failure emission.
                if (e is CancellationException) {
                    throw e
                }
                logger.error(e) { "Failed! $e" }
                // Every Failure carries a WelritecException; other exceptions are wrapped with their
                // message and cause.
                Resource.Failure(if (e is WelritecException) e else WelritecException(e.message, e))
            }
            // onResult runs before the emit, so the stored state is already up to date when the
            // collector sees the result.
            onResult?.invoke(state)
            emit(state)
        }.flowOn(dispatchers.io)
    }

    private fun setSelectedCard(card: Card?) {
        logger.log { "selectCardItem($card)" }
        selectedCard.value = card
        // A null card also clears the payment method, so choosing an unknown card undoes an
        // earlier LoyaltyPay or SberPay choice.
        paymentMethod.set(card?.let { PaymentMethod.ByCard(it) })
    }

    override fun observeNonNullSelectedCard(): Flow<Card> {
        return observeSelectedCard().filterNotNull()
    }

    override fun confirmPayment(): Flow<Resource<ConfirmPaymentResult>> {
        logger.log { "confirmPayment() start..." }
        val contentProducer: suspend () -> ConfirmPaymentResult = {
            logger.log { "confirmPayment() requesting..." }
            val id = invoiceId.get() ?: error("Invoice is required to confirm payment")
            val currentPaymentMethod = paymentMethod.get() ?: error("Payment method is required to confirm payment")
            val response = paymentApi.confirmPayment(id, currentPaymentMethod)
            val action = when (currentPaymentMethod) {
                is PaymentMethod.ByCard -> {
                    // For a card, code 0 means success. Code 501 becomes a confirm error. A
                    // missing error object gives a null code and falls to the generic error.
                    when (response.error?.code) {
                        501 -> {
                            throw PaymentUtils.createConfirmError(response.error, response.meta)
                        }

                        0 -> {
                            ProcessGPayTokenAction
                        }

                        else -> throw PaymentUtils.createError(response.error, response.meta)
                    }
                }

                is PaymentMethod.LoyaltyPay -> {
                    // Same code handling as for cards, with LoyaltyPayPayment as the success
                    // action.
                    when (response.error?.code) {
                        501 -> {
                            throw PaymentUtils.createConfirmError(response.error, response.meta)
                        }

                        0 -> {
                            LoyaltyPayPayment
                        }

                        else -> throw PaymentUtils.createError(response.error, response.meta)
                    }
                }

                is PaymentMethod.SberPayQrCode -> {
                    // The error code is not checked here; only the presence of the deep link
                    // decides success.
                    SberPayQr(
                        response.sberPayDeepLink ?: throw PaymentUtils.createError(response.error, response.meta)
                    )
                }

                is PaymentMethod.WebPaymentLink -> {
                    // Success needs both code 0 and a non-empty formUrl. Code 0 with an empty URL
                    // gives WebPaymentLinkIsNullOrEmptyError.
                    when (response.error?.code) {
                        0 -> {
                            val url = response.formUrl
                            if (url.isNullOrEmpty()) {
                                throw WebPaymentLinkIsNullOrEmptyError
                            }
                            WebPaymentLink(url)
                        }

                        else -> throw PaymentUtils.createError(response.error, response.meta)
                    }
                }

                is PaymentMethod.SberPayQrId -> {
                    // As with the QR code, only a non-null formUrl decides success.
                    SberPayQrForm(
                        response.formUrl ?: throw PaymentUtils.createError(response.error, response.meta)
                    )
                }

                is PaymentMethod.DeeplinkRequisites -> {
                    DeepLinkRequisites(
                        response.actionParams ?: throw PaymentUtils.createError(response.error, response.meta)
                    )
                }

                is PaymentMethod.BnplPaymentLink -> {
                    BnplPaymentLink(
                        response.formUrl ?: throw PaymentUtils.createError(response.error, response.meta)
                    )
                }
            }
            logger.log { "confirmPayment() finished!" }

            ConfirmPaymentResult(
                action,
                response.meta?.traceId
            )
        }
        // Stores only the action, so getCurrentPaymentState reports what the caller must do next.
        val onResult: (Resource<ConfirmPaymentResult>) -> Unit = { state ->
            paymentState.set(PaymentUtils.reduce(state) { it.action })
        }
        return asyncStateFlow(contentProducer, onResult).flowOn(dispatchers.io)
    }

    override fun observeInvoice(): Flow<Invoice> {
        // Both inputs are StateFlows, so combine emits at once and again on every change of either
        // one. filterNotNull hides the state where no invoice is loaded. For example, after
        // fetchInvoiceDetails alone the basic invoice is emitted, and after fetchAllInvoiceDetails
        // the loyalty invoice replaces it.
        return combine(invoiceState.asStateFlow(), loyaltyInvoiceState) { invoice, loyaltyInvoice ->
            loyaltyInvoice ?: invoice
        }.filterNotNull()
    }

    override fun getInitialInvoiceId(): Flow<String?> {
        return flow {
            // Emits the id once per collection, possibly null.
            emit(invoiceId.get())
        }.flowOn(dispatchers.io)
    }

    override fun fetchInvoiceDetails(forced: Boolean): Flow<Resource<ResultInfo>> {
        logger.log { "fetchInvoiceDetails() forced($forced) updating..." }
        // When not forced, a cached invoice whose order equals the current id is returned without
        // a request.
        val contentProducer: suspend () -> Pair<InvoiceModel, ResultInfo> = {
            val id = invoiceId.get() ?: error("InvoiceId is required to fetch details")
            val currentInvoiceId = invoiceState.value
            logger.log { "fetchAllInvoiceDetails() invoiceId($id) currentInvoiceId(${currentInvoiceId?.order})" }
            if (!forced && currentInvoiceId != null && currentInvoiceId.order == id) {
                logger.log { "fetchInvoiceDetails() not changed" }
                // A cached answer has no trace id.
                InvoiceModel(currentInvoiceId) to ResultInfo(null)
            } else {
                val response = paymentApi.createDetailsRequest(id)
                invoiceCache.invalidate()
                val invoice = PaymentUtils.toInvoice(response, id, true)
                logger.log { "fetchInvoiceDetails() completed" }
                // Drops any loyalty invoice, so observeInvoice shows the new basic invoice until
                // fetchAllInvoiceDetails runs again.
                loyaltyInvoiceState.value = null
                invoiceState.value = invoice
                // Picks the card with the highest id compared as numbers, so ids "3" and "12"
                // select "12". With no cards the selection and the payment method become null. A
                // non-numeric id makes toInt throw; the fetch then ends as a Failure with
                // invoiceState already replaced.
                setSelectedCard(invoice.cards.maxByOrNull { it.id.toInt() })
                InvoiceModel(invoice) to ResultInfo(response.meta?.traceId)
            }
        }
        val onResult: (Resource<Pair<InvoiceModel, ResultInfo>>) -> Unit = { state ->
            paymentState.set(PaymentUtils.reduce(state, Pair<InvoiceModel, ResultInfo>::first))
        }
        // paymentState keeps the InvoiceModel half, while the caller receives only the ResultInfo
        // half.
        return asyncStateFlow(contentProducer, onResult)
            .map { PaymentUtils.reduce(it, Pair<InvoiceModel, ResultInfo>::second) }
            .flowOn(dispatchers.io)
    }

    override fun selectViaSberPayLink(returnDeepLink: String) {
        logger.log { "selectViaSberPayLink($returnDeepLink)" }
        paymentMethod.set(PaymentMethod.SberPayQrCode(returnDeepLink))
    }

    override fun observeSelectedCard(): Flow<Card?> {
        return combine(observeInvoice(), selectedCard) { _, card -> card }
    }

    override fun initializeInvoice(invoiceId: String) {
        logger.log { "initializeInvoice($invoiceId)" }
        // The same id again, or an empty id, is ignored, and cached invoices survive. A new id
        // clears the invoices and paymentState but leaves selectedCard and paymentMethod
        // unchanged.
        if (this.invoiceId.get() != invoiceId && invoiceId.isNotEmpty()) {
            this.invoiceId.set(invoiceId)
            paymentState.set(null)
            invoiceState.value = null
            loyaltyInvoiceState.value = null
        }
    }

    override fun selectCardItem(cardId: String) {
        // Looks only in the basic invoice. With no invoice or no matching id the selection and the
        // method become null.
        val card = invoiceState.value?.cards?.firstOrNull { it.id == cardId }
        setSelectedCard(card)
    }

    override fun setPayWithLoyaltyFlag(isLoyaltySelected: Boolean) {
        // The loyalty flag is sent as part of a web payment link method.
        paymentMethod.set(PaymentMethod.WebPaymentLink(isLoyaltySelected))
    }

    override fun getCurrentPaymentState(): FinalPaymentState {
        val id = invoiceId.get()
        return FinalPaymentState(
            invoiceId = id,
            paymentState.get()
        ).also {
            logger.log { "getCurrentPaymentState() state($it)" }
        }
    }

    override fun fetchAllInvoiceDetails(forced: Boolean): Flow<Resource<ResultInfo>> {
        logger.log { "fetchAllInvoiceDetails() forced($forced) updating..." }
        val contentProducer: suspend () -> Pair<InvoiceModel, ResultInfo> = {
            val id = invoiceId.get() ?: error("InvoiceId is required to fetch all details")
            val currentInvoiceId = loyaltyInvoiceState.value
            logger.log { "fetchAllInvoiceDetails() invoiceId($id) currentInvoiceId(${currentInvoiceId?.order})" }
            if (!forced && currentInvoiceId != null && currentInvoiceId.order == id) {
                logger.log { "fetchAllInvoiceDetails() not changed" }
                InvoiceModel(currentInvoiceId) to ResultInfo(null)
            } else {
                val response = paymentApi.createBindRequest(id)
                invoiceCache.invalidate()
                val invoice = PaymentUtils.toInvoice(response, id, true)
                logger.log { "fetchAllInvoiceDetails() completed" }
                // Only the stored copy is marked LOADED. The returned InvoiceModel, and so
                // paymentState, keep the invoice as converted, and invoiceState and the selected
                // card are not touched.
                loyaltyInvoiceState.value = invoice.copy(loyaltyInfoState = Invoice.LoyaltyInfoState.LOADED)
                InvoiceModel(invoice) to ResultInfo(response.meta?.traceId)
            }
        }
        val onResult: (Resource<Pair<InvoiceModel, ResultInfo>>) -> Unit = { state ->
            paymentState.set(PaymentUtils.reduce(state, Pair<InvoiceModel, ResultInfo>::first))
        }
        return asyncStateFlow(contentProducer, onResult)
            .onEach {
                // Runs after onResult. On failure, observeInvoice falls back to the basic invoice
                // marked NONE, or to nothing if no basic invoice is loaded.
                when (it) {
                    is Resource.Failure -> {
                        loyaltyInvoiceState.value =
                            invoiceState.value?.copy(loyaltyInfoState = Invoice.LoyaltyInfoState.NONE)
                    }

                    is Resource.Success, Resource.Loading, Resource.Initial -> {
                    }
                }
            }
            .map { PaymentUtils.reduce(it, Pair<InvoiceModel, ResultInfo>::second) }
            .flowOn(dispatchers.io)
    }

    override fun observeInvoiceState(): Flow<Invoice.LoyaltyInfoState> {
        // Follows observeInvoice, so the state comes from the loyalty invoice whenever one is set.
        return observeInvoice().map { it.loyaltyInfoState }
    }

    override fun selectPayWithSberPay(qrId: String) {
        paymentMethod.set(PaymentMethod.SberPayQrId(qrId))
    }

    override fun selectPayWithCardUrls(successUrl: String, failUrl: String) {
        paymentMethod.set(PaymentMethod.BnplPaymentLink(successUrl, failUrl))
    }

    private companion object {
        /**
         * Masking character put in place of each card number match.
         */
        const val MASK_SYMBOL = "•"
    }
}
