/*
 * Builds a state transform for a wrong SMS code: it replaces the description with a pluralised
 * error about the remaining attempts and disables the confirm button.
 */
package ru.melrano.sdakit.paylibnative.ui.screens.mobileconfirm

import di.MobileConfirmationViewState
import ru.melrano.sdakit.paylibpayment.api.network.entity.invoice.ExtraParams
import su.lornero.record.R

internal class AttemptsErrorReducer(
    private val viewModel: MobileConfirmationViewModel,
    private val attemptsLeft: Int,
    private val smsParams: ExtraParams
) : (MobileConfirmationViewState) -> MobileConfirmationViewState {
    /**
     * attemptsLeft is passed twice, once to pick the plural form and once as the first format
     * argument. The configured total is the second argument, so 2 and 5 fill both counts in one
     * message.
     */
    override fun invoke(state: MobileConfirmationViewState): MobileConfirmationViewState =
        state.copy(
            description = MobileConfirmationViewState.Description.ErrorText(
                text = viewModel.context.resources.getQuantityString(
                    R.plurals.welritec_native_error_sms_code,
                    attemptsLeft,
                    attemptsLeft,
                    smsParams.codeEnterAttemptsNumber
                )
            ),
            buttonState = MobileConfirmationViewState.ButtonState(false)
        )
}
