/*
 * Runs the purchase availability check for the view model: it passes ViewState.Loading to
 * mutableState, runs the use case on Dispatchers.Default, then passes ViewState.Content wrapping
 * the result.
 */
package ru.rustore.sdk.billingclient.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.rustore.sdk.billingclient.model.availability.PurchaseAvailabilityResult
import state.ViewState

internal suspend fun CoroutineScope.checkPurchaseAvailability(
    viewModel: RuStoreBillingClientViewModel
) {
    viewModel.mutableState.k(ViewState.Loading)
    val result: PurchaseAvailabilityResult = withContext(Dispatchers.Default) {
        viewModel.checkPurchasesAvailabilityUseCase.execute()
    }
    viewModel.mutableState.k(ViewState.Content(result))
}
