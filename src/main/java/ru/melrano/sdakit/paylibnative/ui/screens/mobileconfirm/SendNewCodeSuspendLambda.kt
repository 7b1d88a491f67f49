/*
 * Fetches a fresh SMS configuration while loading is shown. It then either hides resend or clears
 * the code and starts the resend countdown. Failures become an error state.
 */
package ru.melrano.sdakit.paylibnative.ui.screens.mobileconfirm

import errors.buildErrorState

internal suspend fun MobileConfirmationViewModel.sendNewCode() {
    reduceState(ShowLoadingReducer)
    smsConfigInteractor.getSmsConfig()
        .onSuccess { smsConfig ->
            this.smsConfig = smsConfig
            // No SMS sends left: hide the resend option
            if (smsConfig.smsSendMaxAttemptsNumber - smsConfig.sentSmsNumber <= 0) {
                reduceState(SmsConfigUnavailableReducer)
            } else {
                codeResetFlow.emit(Unit)
                // smsRequestInterval is treated as seconds, so 30 becomes a 30000 ms timer.
                ResendCountDownTimer(smsConfig.smsRequestInterval * 1000L, this).start()
            }
        }.onFailure {
            setErrorState(buildErrorState(null, it))
        }
    // This runs after success and failure alike, so loading is cleared either way.
    reduceState(HideLoadingReducer)
}
