/*
 * Transform that resets state by clearing only the loading flag, which gives the same result as
 * HideLoadingReducer.
 */
package ru.melrano.sdakit.paylibnative.ui.screens.mobileconfirm

import di.MobileConfirmationViewState

internal object ResetStateReducer : (MobileConfirmationViewState) -> MobileConfirmationViewState {
    override fun invoke(state: MobileConfirmationViewState): MobileConfirmationViewState =
        state.copy(isLoading = false)
}
