/*
 * Asks bankRepository to open a bank and reacts to each state it emits. Success tells the router,
 * Failure maps the error to a category for handleError on the bank choice screen, Loading switches
 * the screen to its loading state, and Idle is ignored.
 */
package ru.melrano.sdakit.paylibnative.ui.screens.banks

import app.init.toErrorCategory
import bankscreen.BankScreenModels
import bankscreen.BanksViewModel
import openbank.OpenBankState

internal suspend fun BanksViewModel.openBank(bankId: String) {
    val openBankStates = bankRepository.openBank(bankId)
    collectFlow({ value ->
        when (value) {
            is OpenBankState.Success -> router.onBankOpened()
            is OpenBankState.Failure -> {
                handleError(
                    e = value.error,
                    errorCategory = value.error.toErrorCategory(),
                    onChooseBanksScreen = true,
                    onLoadingScreen = false,
                )
            }
            is OpenBankState.Loading -> state.value = BankScreenModels.Loading
            is OpenBankState.Idle -> Unit
        }
    }, openBankStates)
}
