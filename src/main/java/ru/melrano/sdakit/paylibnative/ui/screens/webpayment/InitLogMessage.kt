/*
 * Lazily builds a log line with the view objects' string form, which reads "null" when none are
 * set.
 */
package ru.melrano.sdakit.paylibnative.ui.screens.webpayment

import ru.melrano.sdakit.paylibnative.ui.screens.webpayment.viewobjects.WebPaymentViewObjects

internal class InitLogMessage(
    private val viewObjects: WebPaymentViewObjects?
) : () -> String {

    override fun invoke(): String = "initWebPaymentViewModel: $viewObjects"
}
