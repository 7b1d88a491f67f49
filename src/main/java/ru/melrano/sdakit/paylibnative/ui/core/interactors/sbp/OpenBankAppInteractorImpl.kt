/*
 * Prepares an SBP payment for opening in a bank app. It builds a pay deeplink from the current
 * library state and the handler's stored deeplink, passes it to the payment model, and returns a
 * BankOpenResultFlow over the model's results. Only the Loaded, Pending and payment-Error states
 * yield a payment source. Any other state, a blank deeplink or a parse error produces a one-item
 * flow holding a WelritecIllegalStateException failure.
 */
package ru.melrano.sdakit.paylibnative.ui.core.interactors.sbp

import logging.LoggerFactory

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

import deeplink.DeeplinkHandler
import deeplink.PayDeeplinkFactory

import paydeeplink.PayDeeplinkParams
import paydeeplink.DeeplinkSource

import payment.PaymentModel

import bankapp.BankOpenResult
import bankapp.OpenBankAppInteractor

import ru.melrano.sdakit.paylibdomain.api.deeplink.entity.ReturnDeeplinkParseError
import ru.melrano.sdakit.paylibnative.ui.domain.error.WelritecIllegalStateException

import paylibstate.WelritecStateManager
import paylibstate.WelritecState

import paydeeplink.PaymentSourceState

internal class OpenBankAppInteractorImpl(
  private val paymentModel: PaymentModel,
  val deeplinkHandler: DeeplinkHandler,
  private val payDeeplinkFactory: PayDeeplinkFactory,
  private val welritecStateManager: WelritecStateManager,
  loggerFactory: LoggerFactory
) : OpenBankAppInteractor {

  /**
   * Schema from the latest openBankApp call. It is null until the first call and is overwritten on
   * each call.
   */
  private var bankSchema: String? = null

  /**
   * Public because BankOpenResultFlow logs through it.
   */
  val logger = loggerFactory.get("OpenBankAppInteractorImpl")

  override fun openBankApp(bankSchema: String): Flow<BankOpenResult> {
    // Stored before any check, so getBankSchema returns it even when this call fails.
    this.bankSchema = bankSchema
    // Retrieve payment state
    val paymentSourceState: PaymentSourceState? = when (val state = welritecStateManager.currentState()) {
      is WelritecState.Ready.Loaded -> {
        PaymentSourceState.Loaded(state.payload.paymentInfo)
      }
      is WelritecState.Active.Pending -> {
        PaymentSourceState.Pending(
          state.id,
          state.status,
          state.details.merchant,
          state.details.amount,
          state.details.currency,
          state.details.date
        )
      }
      is WelritecState.Error.Payment -> {
        PaymentSourceState.Failed(
          state.details.reason,
          state.message,
          state.code,
          state.details.orderId
        )
      }
      else -> null
    }

    // Only logs here. The null state falls through to the failure return below.
    if (paymentSourceState == null) {
      logger.error(LibraryStateErrorMessage)
    }

    val deeplink = if (paymentSourceState != null) {
      // A blank deeplink is treated as absent.
      val deeplinkString = deeplinkHandler.getDeeplink()
        .takeIf { it.isNotBlank() }
      if (deeplinkString != null) {
        try {
          payDeeplinkFactory.parse(
            deeplinkString,
            PayDeeplinkParams(
              paymentSourceState = paymentSourceState,
              deeplinkSource = DeeplinkSource.Sbp,
            )
          )
        } catch (e: ReturnDeeplinkParseError) {
          // The parse error is logged and swallowed, which leads to the failure flow.
          logger.errorWithThrowable(e, DeeplinkParseErrorMessage(e))
          null
        }
      } else {
        null
      }
    } else {
      null
    }

    if (deeplink == null) {
      // On this path the payment model is left untouched.
      return flowOf(BankOpenResult.Failure(WelritecIllegalStateException()))
    }

    paymentModel.setDeeplink(deeplink)
    val results = paymentModel.observeResult()
    // Passes the non-null parameter rather than the nullable field.
    return BankOpenResultFlow(
      results,
      this@OpenBankAppInteractorImpl,
      bankSchema
    )
  }

  override fun getBankSchema(): String? {
    return bankSchema
  }
}
