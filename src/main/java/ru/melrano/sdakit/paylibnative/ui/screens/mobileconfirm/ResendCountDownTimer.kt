/*
 * Drives the resend prompt during the wait before another SMS code may be requested. Each tick
 * hands the view model a reducer that shows the remaining seconds. When the timer finishes, a
 * second reducer swaps the prompt for the resend link. Both reducers change only resendText.
 */
package ru.melrano.sdakit.paylibnative.ui.screens.mobileconfirm

import android.os.CountDownTimer
import di.MobileConfirmationViewState
import su.lornero.record.R

// Ticks once per second until the code may be requested again
internal class ResendCountDownTimer(
    millisInFuture: Long,
    private val viewModel: MobileConfirmationViewModel,
) :
    CountDownTimer(millisInFuture, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // Integer division floors, so 4500 ms remaining shows as 4 seconds.
        val seconds = millisUntilFinished / 1000
        viewModel.reduceState(ResendTimerTickReducer(seconds, viewModel))
    }

    override fun onFinish() {
        viewModel.reduceState(ResendAvailableReducer)
    }

    internal class ResendTimerTickReducer(
        private val seconds: Long,
        private val viewModel: MobileConfirmationViewModel
    ) : (MobileConfirmationViewState) -> MobileConfirmationViewState {
        override fun invoke(state: MobileConfirmationViewState): MobileConfirmationViewState =
            state.copy(
                resendText = MobileConfirmationViewState.ResendText.MessageWithTimer(
                    text = viewModel.context.getString(
                        R.string.welritec_native_resend_code_after,
                        seconds
                    )
                )
            )
    }

    /**
     * It holds no state, so one shared object serves every timer.
     */
    internal object ResendAvailableReducer : (MobileConfirmationViewState) -> MobileConfirmationViewState {
        override fun invoke(state: MobileConfirmationViewState): MobileConfirmationViewState =
            state.copy(
                resendText = MobileConfirmationViewState.ResendText.ResendLink
            )
    }
}
