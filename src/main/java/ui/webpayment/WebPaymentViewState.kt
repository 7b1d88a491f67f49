/*
 * Holds the current web payment state together with the action link.
 */
package ui.webpayment

internal data class WebPaymentViewState(
    val webPaymentState: WebPaymentState,
    val actionLink: String?,
)
{
    /**
     * Replaces only the state and keeps the existing actionLink.
     */
    fun copyWithState(
        webPaymentState: WebPaymentState
    ): WebPaymentViewState = WebPaymentViewState(
        webPaymentState = webPaymentState,
        actionLink = actionLink,
    )
}
