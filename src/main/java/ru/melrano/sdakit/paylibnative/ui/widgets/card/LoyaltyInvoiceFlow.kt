/*
 * Filters invoices from an InvoiceCardFlow, forwarding only those whose loyalty info state is
 * READY_TO_LOAD; since the source is an InvoiceCardFlow, the handler's loyalty state has already
 * been updated even for invoices dropped here.
 */
package ru.melrano.sdakit.paylibnative.ui.widgets.card

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.melrano.sdakit.paylibpayment.api.domain.entity.Invoice

internal class LoyaltyInvoiceFlow(private val source: InvoiceCardFlow, private val handler: CardPayWidgetHandlerImpl) : Flow<Invoice> {
    override suspend fun collect(collector: FlowCollector<Invoice>) {
        source.collect(LoyaltyInvoiceCollector(collector, handler))
    }

    internal class LoyaltyInvoiceCollector(private val downstream: FlowCollector<Invoice>, private val handler: CardPayWidgetHandlerImpl) : FlowCollector<Invoice> {
        override suspend fun emit(invoice: Invoice) {
            if (invoice.loyaltyInfoState == Invoice.LoyaltyInfoState.READY_TO_LOAD) {
                downstream.emit(invoice)
                return
            }
            return
        }
    }
}
