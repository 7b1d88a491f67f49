/*
 * Wraps a return deeplink parse error as a function that builds a Russian log message.
 */
package ru.melrano.sdakit.paylibnative.ui.launcher

import ru.melrano.sdakit.paylibdomain.api.deeplink.entity.ReturnDeeplinkParseError

internal class DeeplinkParseErrorMessage(
    private val error: ReturnDeeplinkParseError
) : () -> String {

    override fun invoke(): String {
        // The error is embedded through its toString result.
        return "При парсинге диплинка произошла ошибка $error"
    }
}
