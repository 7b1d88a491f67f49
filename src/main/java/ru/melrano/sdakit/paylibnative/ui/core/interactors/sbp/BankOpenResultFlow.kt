/*
 * Turns a stream of payment-confirmation resources into bank-app opening outcomes. Collecting the
 * flow wraps the caller's collector in a private collector and subscribes to the upstream, so
 * nothing runs until collection starts. Each upstream value is mapped to one BankOpenResult and
 * forwarded. For a successful result carrying a UrlState, the form URL is rebuilt with the bank's
 * scheme and checked through the interactor's deeplink handler. The interactor's logger records
 * both the URL state and the final deeplink.
 */
package ru.melrano.sdakit.paylibnative.ui.core.interactors.sbp

import android.net.Uri

import app.payment.model.ConfirmPaymentResult
import model.Resource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import bankapp.BankOpenResult

import paymentaction.UrlState

import ru.melrano.sdakit.paylibnative.ui.core.interactors.sbp.entity.BankOpenUnavailableException
import ru.melrano.sdakit.paylibnative.ui.domain.error.DefaultPaymentException

internal class BankOpenResultFlow(
  private val upstream: Flow<Resource<ConfirmPaymentResult>>,
  private val interactor: OpenBankAppInteractorImpl,
  private val bankSchema: String
) : Flow<BankOpenResult> {

  override suspend fun collect(collector: FlowCollector<BankOpenResult>) {
    upstream.collect(BankOpenResultCollector(collector, interactor, bankSchema))
  }

  private class BankOpenResultCollector(
    private val collector: FlowCollector<BankOpenResult>,
    private val interactor: OpenBankAppInteractorImpl,
    private val bankSchema: String
  ) : FlowCollector<Resource<ConfirmPaymentResult>> {
    override suspend fun emit(value: Resource<ConfirmPaymentResult>) {
      // Initial and Loading pass through unchanged. A Success whose payment action is not a
      // UrlState becomes Failure(DefaultPaymentException).
      val result: BankOpenResult = when (value) {
        is Resource.Success -> {
          (value.content.paymentAction as? UrlState)?.let { urlState ->
            interactor.logger.info(OpenBankAppUrlStateMessage(urlState, bankSchema))
            val deeplink = Uri.parse(urlState.formUrl)
              .buildUpon()
              .scheme(bankSchema)
              .toString()
            // canOpen returns a nullable Boolean. When it returns null, the answer comes from
            // isAvailable instead.
            val isBankAppInstalled: Boolean =
              interactor.deeplinkHandler.canOpen(deeplink, null)
                ?: interactor.deeplinkHandler.isAvailable(deeplink)
            interactor.logger.info(OpenBankAppDeeplinkMessage(deeplink))
            if (isBankAppInstalled) {
              BankOpenResult.Success
            } else {
              BankOpenResult.Failure(BankOpenUnavailableException)
            }
          } ?: BankOpenResult.Failure(DefaultPaymentException)
        }
        is Resource.Failure -> {
          // A failure that carries no error is reported with the default payment exception.
          BankOpenResult.Failure(value.error ?: DefaultPaymentException)
        }
        is Resource.Initial -> BankOpenResult.Initial
        is Resource.Loading -> BankOpenResult.Loading
      }
      collector.emit(result)
    }
  }
}
