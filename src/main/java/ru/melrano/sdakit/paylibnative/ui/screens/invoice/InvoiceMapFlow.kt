/*
 * Wraps an invoice stream lazily: nothing runs until collect, then each Invoice is converted with
 * toInvoiceModel(true) and emitted in order, and source errors propagate unchanged.
 */
package ru.melrano.sdakit.paylibnative.ui.screens.invoice

import app.init.toInvoiceModel
import invoicemodel.InvoiceDetails
import ru.melrano.sdakit.paylibpayment.api.domain.entity.Invoice
import stream.Stream
import stream.StreamCollector

/**
 * Maps every emitted [Invoice] to [InvoiceDetails].
 */
internal class InvoiceMapFlow(private val source: Stream<Invoice>) : Stream<InvoiceDetails> {
    override suspend fun collect(collector: StreamCollector<InvoiceDetails>) {
        source.collect { collector.emit(it.toInvoiceModel(true)) }
    }
}
