/*
 * Builds log text showing the deeplink being used to open the bank app.
 */
package ru.melrano.sdakit.paylibnative.ui.core.interactors.sbp

internal class OpenBankAppDeeplinkMessage(
  private val deeplink: String
) : () -> String {
  override fun invoke(): String {
    return "openBankApp deeplink($deeplink)"
  }
}
