/*
 * Wraps a URL in a callable returning a text description of loading it.
 */
package ru.melrano.sdakit.paylibnative.ui.screens.webpayment


internal class LoadUrlCommand(private val url: String) : () -> Any {

    override fun invoke(): Any {
        // The URL is inserted as-is, without quotes or escaping.
        return "webPayment.webPaymentWebView.loadUrl($url)"
    }
}
