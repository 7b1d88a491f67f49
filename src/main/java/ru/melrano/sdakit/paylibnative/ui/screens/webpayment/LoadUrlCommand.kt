package ru.melrano.sdakit.paylibnative.ui.screens.webpayment

import oi.ClickAction

internal class LoadUrlCommand(private val url: String) : ClickAction {

    override fun invoke(): Any {
        // Only returns text naming the load call with the url; nothing loads here.
        return "webPayment.webPaymentWebView.loadUrl($url)"
    }
}
