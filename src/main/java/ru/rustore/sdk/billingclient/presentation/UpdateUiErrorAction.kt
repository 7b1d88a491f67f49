package ru.rustore.sdk.billingclient.presentation

import dialog.ErrorDialogState
import ru.rustore.sdk.billingclient.model.availability.PurchaseAvailabilityResult
import ru.rustore.sdk.core.util.DialogActions

// Runs the action picked in the error dialog, then closes the screen with the result.
internal class UpdateUiErrorAction(
    private val activity: RuStoreBillingClientActivity,
    private val result: PurchaseAvailabilityResult
) : (ErrorDialogState) -> Unit {
    override fun invoke(errorDialogState: ErrorDialogState) {
        // Dispatch is by enum ordinal, so reordering the constants changes the handler. Other
        // ordinals run nothing but still finish.
        when (errorDialogState.action.ordinal) {
            0 -> DialogActions.handleFirstAction(activity)
            1 -> DialogActions.handleSecondAction(activity)
            2 -> DialogActions.handleThirdAction(activity)
        }
        activity.finishWithResult(result)
    }
}
