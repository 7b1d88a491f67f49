/*
 * Lists the web payment screen's states. Only Loading carries data, an optional user message.
 */
package ui.webpayment

internal sealed class WebPaymentState
{
    object Idle : WebPaymentState()

    data class Loading(
        val userMessage: String? = null
    ) : WebPaymentState()

    object Completed : WebPaymentState()

    object Failed : WebPaymentState()
}
