/*
 * Pipes each invoice through a collector that first recomputes the handler's loyalty state and
 * only then forwards the invoice, so downstream code sees the updated state; every collect call
 * starts a fresh source collection.
 */
package ru.melrano.sdakit.paylibnative.ui.widgets.card

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import ru.melrano.sdakit.paylibpayment.api.domain.entity.Invoice

internal class InvoiceCardFlow(private val source: Flow<Invoice>, private val handler: CardPayWidgetHandlerImpl) : Flow<Invoice> {
    override suspend fun collect(collector: FlowCollector<Invoice>) {
        source.collect(InvoiceCardCollector(collector, handler))
    }

    internal class InvoiceCardCollector(private val downstream: FlowCollector<Invoice>, private val handler: CardPayWidgetHandlerImpl) : FlowCollector<Invoice> {
        override suspend fun emit(invoice: Invoice) {
            // first suspends until the card flow emits, then cancels that collection; an empty
            // card flow makes it throw NoSuchElementException.
            val card = handler.cardInteractor.observeCards().first()
            // Updates the loyalty state from the invoice and the first available card before passing the invoice on
            val loyaltyVo = handler.loyaltyMapper.map(invoice.loyaltyInfoState, card, handler.config.loyaltyOption)
            handler.loyaltyState.value = loyaltyVo
            downstream.emit(invoice)
        }
    }
}
