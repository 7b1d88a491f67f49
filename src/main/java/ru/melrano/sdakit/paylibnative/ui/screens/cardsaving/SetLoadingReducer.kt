/*
 * Ignores its input and returns a new state constructed with true only.
 */
package ru.melrano.sdakit.paylibnative.ui.screens.cardsaving

import cardsavingmodel.CardSavingViewState

internal object SetLoadingReducer : (CardSavingViewState) -> CardSavingViewState {
    override fun invoke(p1: CardSavingViewState) = CardSavingViewState(true)
}
