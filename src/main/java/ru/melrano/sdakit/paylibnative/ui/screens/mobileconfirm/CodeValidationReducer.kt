/*
 * Transform run for the current code input: it restores the phone-number prompt and enables the
 * confirm button only for a code that passes validation.
 */
package ru.melrano.sdakit.paylibnative.ui.screens.mobileconfirm

import di.MobileConfirmationViewState
import su.lornero.record.R

internal class CodeValidationReducer(
    private val viewModel: MobileConfirmationViewModel,
    private val code: String
) : (MobileConfirmationViewState) -> MobileConfirmationViewState {
    override fun invoke(state: MobileConfirmationViewState): MobileConfirmationViewState {
        val descriptionText = viewModel.context.getString(
            R.string.welritec_native_enter_code_sent_on,
            viewModel.phoneNumber
        )
        // Both checks must hold: the code must match the view model's regex and have exactly the
        // configured length. With a length of 6, a five-digit match still leaves the button
        // disabled.
        val isCodeValid = viewModel.validatorRegex.matches(code)
            && code.length == viewModel.smsConfig.smsCodeLength
        // Rewriting the description each time replaces any error text left by an earlier reducer.
        return state.copy(
            description = MobileConfirmationViewState.Description.PhoneDescription(
                text = descriptionText
            ),
            buttonState = MobileConfirmationViewState.ButtonState(
                enabled = isCodeValid
            )
        )
    }
}
