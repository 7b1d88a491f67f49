/*
 * Stores each received card view object as the handler's currently selected card.
 */
package ru.melrano.sdakit.paylibnative.ui.widgets.card

import vo.CardVo

internal class SelectedCardStateUpdater(private val handler: CardPayWidgetHandlerImpl) : suspend (CardVo) -> Unit {
    override suspend operator fun invoke(cardVo: CardVo) {
        handler.selectedCard.value = cardVo
    }
}
