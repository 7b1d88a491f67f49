/*
 * Transform that clears the loading flag and undoes ShowLoadingReducer, leaving all other state
 * untouched.
 */
package ru.melrano.sdakit.paylibnative.ui.screens.mobileconfirm

import di.MobileConfirmationViewState

internal object HideLoadingReducer : (MobileConfirmationViewState) -> MobileConfirmationViewState {
    override fun invoke(state: MobileConfirmationViewState): MobileConfirmationViewState =
        state.copy(isLoading = false)
}
