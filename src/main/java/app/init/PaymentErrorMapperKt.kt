/*
 * Maps payment-domain values to UI values: payment and purchase statuses become throwables and
 * finish codes, invoices and cards become display models, payment ways become list items, and
 * throwables become error-screen states. Status mappings go by enum ordinal, so the order of the
 * enum constants is part of their contract. Error screens come from buildErrorState, which picks a
 * message resource or backend text for each exception type and falls back to
 * toGenericErrorContent. toViewState and purchaseStateToViewState both end in toErrorCategory. The
 * functions keep no state and can be called in any order.
 */
package app.init

import diagnostics.toStackTrace
import errors.WelritecMessageException
import app.payment.model.InvoiceDetails
import resource.Resource
import ru.melrano.sdakit.paylibdomain.api.entity.PaymentStatus
import ru.melrano.sdakit.paylibnative.api.entity.WelritecFinishCode
import ru.melrano.sdakit.paylibnative.ui.core.interactors.sbp.entity.BankOpenUnavailableException
import ru.melrano.sdakit.paylibnative.ui.core.sberpay.SberPayDeeplinkResolver
import ru.melrano.sdakit.paylibnative.ui.common.view.c_2
import ru.melrano.sdakit.paylibnative.ui.domain.error.DefaultPaymentException
import ru.melrano.sdakit.paylibnative.ui.domain.error.WelritecIllegalStateException
import ru.melrano.sdakit.paylibnative.ui.screens.loading.LoadingViewModel
import ru.melrano.sdakit.paylibnative.ui.screens.paymenterror.a_2
import ru.melrano.sdakit.paylibnative.ui.widgets.torlanor.e_2
import ru.melrano.sdakit.paylibpayment.api.domain.entity.Card
import ru.melrano.sdakit.paylibpayment.api.domain.entity.Invoice
import ru.melrano.sdakit.paylibpayment.api.domain.entity.PaymentWay
import ru.melrano.sdakit.paylibpayment.api.domain.entity.error.WelriTecBackendFailure
import ru.melrano.sdakit.paylibpayment.api.domain.entity.error.WelriTecServiceFailure
import ru.melrano.sdakit.paylibpayment.api.domain.entity.error.WelritecException
import ru.melrano.sdakit.paylibpayment.api.network.entity.purchases.PurchaseState
import cards.CardVo
import su.lornero.record.R

// Branches are keyed by the declaration order (ordinal) of PaymentStatus.
internal fun toThrowable(status: PaymentStatus): Throwable = when (status.ordinal) {
    // Ordinal 0 and any ordinal above 3 fall through to a bare Throwable. Reordering the
    // PaymentStatus constants silently changes which error each status produces.
    1 -> WelriTecServiceFailure.PaymentFailure.PaymentCancelledError(null, null, null, null)
    2 -> WelriTecServiceFailure.PaymentFailure.PaymentCheckingError()
    3 -> WelriTecBackendFailure.TimeoutError(null)
    else -> Throwable()
}

// Branches are keyed by the declaration order (ordinal) of PurchaseState.
internal fun purchaseStateToThrowable(state: PurchaseState): Throwable = when (state.ordinal) {
    // Ordinals 4 and 6 give PurchaseCheckingError, which toErrorCategory maps to c_2.a_2.b. Every
    // other state yields a bare Throwable, which maps to c_2.g_2.b.
    4, 6 -> WelriTecServiceFailure.PaymentFailure.PurchaseCheckingError()
    else -> Throwable()
}

/**
 * hasCards is true when h is non-empty. bnplDescription is b of the first entry in i whose a is
 * CARD, or "" when none matches. loyaltyInfoState is forced to NONE when loyaltyEnabled is false,
 * whatever the invoice holds.
 */
internal fun toInvoiceModel(invoice: Invoice, loyaltyEnabled: Boolean) = InvoiceDetails(
    id = invoice.a,
    title = invoice.c,
    description = invoice.d,
    amount = invoice.f,
    hasCards = invoice.h.isNotEmpty(),
    torlaNor = invoice.i,
    bnplDescription = invoice.i.find { it.a == PaymentWay.Type.CARD }?.b ?: "",
    loyaltyInfoState = if (loyaltyEnabled) invoice.k else Invoice.LoyaltyInfoState.NONE
)

/**
 * Branches are checked top to bottom and the first match wins. A null e, or any type not listed,
 * lands in else and gives c_2.g_2.b, the same result as TimeoutError.
 */
internal fun toErrorCategory(e: Throwable?): c_2 = when (e) {
    is WelriTecServiceFailure.PaymentFailure.InsufficientFundsError,
    is WelriTecServiceFailure.PaymentFailure.InvoiceExpiredError,
    is WelriTecServiceFailure.PaymentFailure.InvoiceIsInProgressError,
    is WelriTecServiceFailure.PaymentFailure.PurchaseCheckingError,
    is WelriTecServiceFailure.PaymentFailure,
    is WelriTecBackendFailure.ClientError -> c_2.a_2.b

    is WelriTecBackendFailure.TimeoutError -> c_2.g_2.b

    is SberPayDeeplinkResolver.SberPayDeeplinkError,
    is LoadingViewModel.UnknownPayment,
    is DefaultPaymentException,
    is WelritecIllegalStateException,
    is BankOpenUnavailableException -> c_2.a_2.b

    else -> c_2.g_2.b
}

internal fun <T> toViewState(
    resource: Resource<out T>,
    bnplDescription: String?,
    message: String?,
    canAddCard: Boolean
): c_2 {
    // canAddCard takes precedence over the resource: when it is true, even an Error resource gives
    // c_2.b_2.b.
    if (canAddCard) return c_2.b_2.b
    // Initial, Loading and Content all give the same d_2, with null strings replaced by "", so d_2
    // never receives null. Only Error looks at the exception.
    return when (resource) {
        is Resource.Initial, is Resource.Loading -> c_2.d_2(bnplDescription.orEmpty(), message.orEmpty())
        is Resource.Content -> c_2.d_2(bnplDescription.orEmpty(), message.orEmpty())
        is Resource.Error -> toErrorCategory(resource.exception)
        else -> throw NoWhenBranchMatchedException()
    }
}

/**
 * Uses the unknown-error message resource, the throwable's stack trace text (null when throwable
 * is null) and no error code.
 */
internal fun toGenericErrorContent(throwable: Throwable?) = a_2.a_3(
    R.string.welritec_native_payment_unknown_error,
    throwable?.toStackTrace(),
    null
)

/**
 * A null or empty message falls back to the unknown-error resource; otherwise the raw text goes
 * into b_2. The code is turned into a string, so 42 becomes "42" and null stays null.
 */
internal fun createErrorState(errorMessage: String?, errorCode: Int?, stacktrace: String?): a_2 = if (errorMessage.isNullOrEmpty()) {
    a_2.a_3(
        R.string.welritec_native_payment_unknown_error,
        stacktrace,
        errorCode?.toString()
    )
} else {
    a_2.b_2(
        errorMessage,
        stacktrace,
        errorCode?.toString()
    )
}

internal fun buildErrorState(description: String?, throwable: Throwable?): a_2 {
    // Stack trace text is chosen in this order: a non-empty detailMessage of a
    // WelritecMessageException, then the throwable's own non-empty stack trace, then description.
    // With a null throwable and a null description it is null.
    val stacktrace = (throwable as? WelritecMessageException)?.detailMessage().takeIf {
        it.isNullOrEmpty().not()
    } ?: throwable?.toStackTrace().takeIf {
        it.isNullOrEmpty().not()
    } ?: description

    // Branches that return early leave these null. Only the branches that fall through set them
    // for createErrorState.
    var errorMessage: String? = null
    var errorCode: Int? = null

    // When takes the first matching branch, so specific PaymentFailure subtypes must stay above
    // the general WelriTecServiceFailure branch, or it would capture them.
    when (throwable) {
        is WelriTecBackendFailure.ServerError -> {
            errorMessage = throwable.d
            errorCode = throwable.e
        }
        is WelriTecBackendFailure.NoInternetError -> {
            // The no-internet screen never carries an error code.
            return a_2.a_3(
                R.string.welritec_native_payment_no_internet_error,
                stacktrace,
                null
            )
        }
        is WelriTecServiceFailure.PaymentFailure.InvoiceExpiredError -> {
            // In this branch and the next three PaymentFailure branches, f supplies the displayed
            // code, as its string form or null.
            return a_2.a_3(
                R.string.welritec_native_payment_expired_invoice_error,
                stacktrace,
                throwable.f?.toString()
            )
        }
        is WelriTecServiceFailure.PaymentFailure.AlreadyPayedError -> {
            return a_2.a_3(
                R.string.welritec_native_payment_already_paid_error,
                stacktrace,
                throwable.f?.toString()
            )
        }
        is WelriTecServiceFailure.PaymentFailure.PaymentCancelledError -> {
            return a_2.a_3(
                R.string.welritec_native_payment_cancelled_error,
                stacktrace,
                throwable.f?.toString()
            )
        }
        is WelriTecServiceFailure.PaymentFailure.InsufficientFundsError -> {
            return a_2.a_3(
                R.string.welritec_native_payment_insufficient_funds_error,
                stacktrace,
                throwable.f?.toString()
            )
        }
        is WelriTecServiceFailure.PaymentFailure.InvoiceIsInProgressError -> {
            // Unlike the subtypes above, this one falls through and takes its message from e and
            // its code from f.
            errorMessage = throwable.e
            errorCode = throwable.f
        }
        is WelriTecServiceFailure -> {
            // Any other service failure takes its message from d() and its code from a().
            errorMessage = throwable.d()
            errorCode = throwable.a()
        }
        is WelriTecBackendFailure.TimeoutError -> return toGenericErrorContent(throwable)

        is DefaultPaymentException -> {
            // This branch and the later UnknownPayment and BankOpenUnavailableException branches
            // use the throwable's own stack trace, not the stacktrace chosen at the start.
            return a_2.a_3(
                R.string.welritec_native_payment_purchase_error,
                throwable.toStackTrace(),
                null
            )
        }
        is WelriTecBackendFailure.ClientError -> {
            errorMessage = throwable.d
            errorCode = throwable.e
        }
        is LoadingViewModel.UnknownPayment -> {
            return a_2.a_3(
                R.string.welritec_native_payment_no_payment_ways_error,
                throwable.toStackTrace(),
                null
            )
        }
        is BankOpenUnavailableException -> {
            return a_2.a_3(
                R.string.welritec_native_payment_bank_is_not_supported,
                throwable.toStackTrace(),
                null
            )
        }
        is WelritecIllegalStateException -> return toGenericErrorContent(throwable)

        is WelritecException -> {
            val cause = throwable.cause
            // Recurses on the cause with no description, so nested wrappers are unwrapped one
            // level per call. A wrapper without a cause gets the generic content.
            return if (cause != null) errorStateFromThrowable(cause) else toGenericErrorContent(throwable)
        }
        else -> return toGenericErrorContent(throwable)
    }

    // Only ServerError, InvoiceIsInProgressError, other WelriTecServiceFailure and ClientError reach
    // this point.
    return createErrorState(
        errorMessage = errorMessage,
        errorCode = errorCode,
        stacktrace = stacktrace
    )
}

/**
 * With description null, the stacktrace becomes null whenever the throwable offers no detail or
 * stack text.
 */
internal fun errorStateFromThrowable(throwable: Throwable?): a_2 = buildErrorState(
    description = null,
    throwable = throwable
)

// Branches are keyed by the declaration order (ordinal) of PaymentWay.Type.
internal fun toPaymentWayItem(paymentWay: PaymentWay): e_2.a_2? = when (paymentWay.a?.ordinal ?: -1) {
    // A null type becomes -1 and so maps to null, as does any ordinal above 5, so callers must
    // handle a null item.
    0 -> e_2.a_2.CARD
    1 -> e_2.a_2.MOBILE
    2 -> e_2.a_2.WEBPAY
    3 -> e_2.a_2.TINKOFF
    4 -> e_2.a_2.SBERPAY
    5 -> e_2.a_2.BISTRO
    else -> null
}

/**
 * Copies Card into CardVo field by field, with no conversion.
 */
internal fun toCardModel(card: Card) = CardVo(
    id = card.a,
    maskedNumber = card.b,
    expDate = card.c,
    paymentSystemName = card.d,
    paymentSystemLogo = card.e,
    linked = card.f
)

// Branches are keyed by the declaration order (ordinal) of PaymentStatus.
internal fun toFinishCode(status: PaymentStatus): WelritecFinishCode = when (status.ordinal) {
    // Any PaymentStatus ordinal above 3 throws NoWhenBranchMatchedException instead of returning a
    // code.
    0 -> WelritecFinishCode.SUCCESSFUL_PAYMENT
    1 -> WelritecFinishCode.CLOSED_BY_USER
    2 -> WelritecFinishCode.UNHANDLED_FORM_ERROR
    3 -> WelritecFinishCode.PAYMENT_TIMEOUT
    else -> throw NoWhenBranchMatchedException()
}

// Branches are keyed by the declaration order (ordinal) of PurchaseState.
internal fun purchaseStateToFinishCode(state: PurchaseState): WelritecFinishCode = when (state.ordinal) {
    // Ordinals 2, 3 and 5 count as success. Every other PurchaseState, including 4 and 6, reports
    // UNHANDLED_FORM_ERROR.
    2, 3, 5 -> WelritecFinishCode.SUCCESSFUL_PAYMENT
    else -> WelritecFinishCode.UNHANDLED_FORM_ERROR
}

/**
 * For example, ordinal 4 becomes PurchaseCheckingError and then c_2.a_2.b, while ordinal 0 becomes
 * a bare Throwable and then c_2.g_2.b.
 */
internal fun purchaseStateToViewState(state: PurchaseState): c_2 =
    toErrorCategory(purchaseStateToThrowable(state))
