/*
 * Turns each nullable card from the source into a CardVo, emitting exactly one value per source
 * emission.
 */
package ru.melrano.sdakit.paylibnative.ui.widgets.card

import mappers.toCardModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.melrano.sdakit.paylibpayment.api.domain.entity.Card
import vo.CardVo

internal class SelectedCardFlow(private val source: Flow<Card?>) : Flow<CardVo> {
    override suspend fun collect(collector: FlowCollector<CardVo>) {
        source.collect(SelectedCardCollector(collector))
    }

    internal class SelectedCardCollector(private val downstream: FlowCollector<CardVo>) : FlowCollector<Card?> {
        override suspend fun emit(cardOrNull: Card?) {
            // A null card is still handed to toCardModel and produces an emission; what it yields
            // is decided by that mapper.
            val cardModel = cardOrNull.toCardModel()
            downstream.emit(cardModel)
        }
    }
}
