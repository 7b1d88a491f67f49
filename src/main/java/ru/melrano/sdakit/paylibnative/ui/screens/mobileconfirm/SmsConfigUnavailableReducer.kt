/*
 * Transform that hides the resend option by setting resendText to ResendHidden; sendNewCode
 * applies it when no SMS sends remain.
 */
package ru.melrano.sdakit.paylibnative.ui.screens.mobileconfirm

import di.MobileConfirmationViewState

internal object SmsConfigUnavailableReducer : (MobileConfirmationViewState) -> MobileConfirmationViewState {
    override fun invoke(state: MobileConfirmationViewState): MobileConfirmationViewState =
        state.copy(resendText = MobileConfirmationViewState.ResendText.ResendHidden)
}
