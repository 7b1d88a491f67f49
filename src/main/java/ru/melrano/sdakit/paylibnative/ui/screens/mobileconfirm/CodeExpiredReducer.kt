/*
 * Transform for an expired SMS code: it shows the expiry message as error text and disables the
 * confirm button. All other state fields keep their values.
 */
package ru.melrano.sdakit.paylibnative.ui.screens.mobileconfirm

import di.MobileConfirmationViewState
import su.lornero.record.R

internal class CodeExpiredReducer(
    private val viewModel: MobileConfirmationViewModel
) : (MobileConfirmationViewState) -> MobileConfirmationViewState {
    override fun invoke(state: MobileConfirmationViewState): MobileConfirmationViewState =
        state.copy(
            description = MobileConfirmationViewState.Description.ErrorText(
                text = viewModel.context.getString(R.string.welritec_native_sms_code_expired)
            ),
            buttonState = MobileConfirmationViewState.ButtonState(false)
        )
}
