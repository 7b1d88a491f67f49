/*
 * Builds the log text for a deeplink parse error from the error's message.
 */
package ru.melrano.sdakit.paylibnative.ui.core.interactors.sbp

import ru.melrano.sdakit.paylibdomain.api.deeplink.entity.ReturnDeeplinkParseError

internal class DeeplinkParseErrorMessage(
  private val error: ReturnDeeplinkParseError
) : () -> String {
  override fun invoke(): String = "retrieveDeeplink: deeplink parse error: ${error.message}"
}
