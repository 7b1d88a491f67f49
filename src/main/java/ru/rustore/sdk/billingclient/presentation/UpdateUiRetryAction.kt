/*
 * Ignores the dialog state it receives and closes the activity, returning the result fixed at
 * construction.
 */
package ru.rustore.sdk.billingclient.presentation

import dialog.ErrorDialogState
import ru.rustore.sdk.billingclient.model.availability.PurchaseAvailabilityResult

internal class UpdateUiRetryAction(
    private val activity: RuStoreBillingClientActivity,
    private val result: PurchaseAvailabilityResult
) : (ErrorDialogState) -> Unit {
    override fun invoke(state: ErrorDialogState) {
        activity.finishWithResult(result)
    }
}
