/*
 * Transform that sets the loading flag and leaves the rest of the state unchanged;
 * HideLoadingReducer undoes it.
 */
package ru.melrano.sdakit.paylibnative.ui.screens.mobileconfirm

import di.MobileConfirmationViewState

internal object ShowLoadingReducer : (MobileConfirmationViewState) -> MobileConfirmationViewState {
    override fun invoke(state: MobileConfirmationViewState): MobileConfirmationViewState =
        state.copy(isLoading = true)
}
