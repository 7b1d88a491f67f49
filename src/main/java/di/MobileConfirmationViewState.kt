/*
 * Holds one immutable snapshot of the mobile confirmation screen. Sealed subtypes make the
 * description either phone text or an error, and make the resend area a timed message, a link or
 * hidden.
 */
package di

internal data class MobileConfirmationViewState(
    val isLoading: Boolean,
    val maxSmsLength: Int,
    val description: Description,
    val resendText: ResendText,
    val buttonState: ButtonState
) {

    sealed class Description {
        data class PhoneDescription(val text: String) : Description()
        data class ErrorText(val text: String) : Description()
    }

    sealed class ResendText {
        data class MessageWithTimer(val text: String) : ResendText()
        object ResendLink : ResendText()
        object ResendHidden : ResendText()
    }

    data class ButtonState(val enabled: Boolean)
}
