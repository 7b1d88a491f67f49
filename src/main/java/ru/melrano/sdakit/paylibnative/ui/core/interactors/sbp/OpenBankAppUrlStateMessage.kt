/*
 * Builds log text pairing the URL state with the bank schema used for the deeplink.
 */
package ru.melrano.sdakit.paylibnative.ui.core.interactors.sbp

import paymentaction.UrlState

internal class OpenBankAppUrlStateMessage(
  private val urlState: UrlState,
  private val bankSchema: String
) : () -> String {
  override fun invoke(): String {
    return "openBankApp urlState($urlState) bankSchema($bankSchema)"
  }
}
