/*
 * Transform applied once a code has been sent: it caps code input at the invoice's SMS code length
 * and shows a prompt naming the phone number the code went to.
 */
package ru.melrano.sdakit.paylibnative.ui.screens.mobileconfirm

import di.MobileConfirmationViewState
import ru.melrano.sdakit.paylibnative.ui.screens.mobileconfirm.viewobjects.StartParams
import su.lornero.record.R

internal class CodeSentMessageReducer(
    private val viewModel: MobileConfirmationViewModel,
    private val startParams: StartParams
) : (MobileConfirmationViewState) -> MobileConfirmationViewState {
    /**
     * Unlike the error reducers, this one leaves buttonState unchanged.
     */
    override fun invoke(state: MobileConfirmationViewState): MobileConfirmationViewState =
        state.copy(
            maxSmsLength = startParams.invoice.extraParams.smsCodeLength,
            description = MobileConfirmationViewState.Description.PhoneDescription(
                text = viewModel.context.getString(
                    R.string.welritec_native_enter_code_sent_on,
                    startParams.phoneNumber
                )
            )
        )
}
