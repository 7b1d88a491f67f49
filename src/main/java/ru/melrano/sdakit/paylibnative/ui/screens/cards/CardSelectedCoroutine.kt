/*
 * Marks the chosen card as selected in the card source and in the view state, clears confirmation
 * only when the selection really changed, then resets the router.
 */
package ru.melrano.sdakit.paylibnative.ui.screens.cards

import payment.card.CardPayVo
import kotlinx.coroutines.flow.first

/**
 * Выбор карты
 */
internal suspend fun CardsViewModel.cardSelected(cardId: String) {
    val card = cards.selectedCardFlow().first()
    val selectedCardChanged = card.id != cardId
    cards.select(cardId)
    reduceState {
        val newCards = this.cards.map { CardPayVo(it.cardVo, it.cardVo.id == cardId) }
        copy(cards = newCards)
    }
    if (selectedCardChanged) {
        selectionState.confirmed = false
    }
    router.reset(null)
}
