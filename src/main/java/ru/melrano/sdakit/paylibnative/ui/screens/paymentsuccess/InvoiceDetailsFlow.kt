/*
 * Wraps an upstream flow of Invoice values and maps each one through toInvoiceModel, with
 * withoutLogoUrl set to false, before passing it to the downstream collector.
 */
package ru.melrano.sdakit.paylibnative.ui.screens.paymentsuccess

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import mappers.toInvoiceModel
import models.InvoiceDetails
import ru.melrano.sdakit.paylibpayment.api.domain.entity.Invoice

/**
 * Flow that provides details of the current payment by converting each [Invoice] to [InvoiceDetails].
 */
internal class InvoiceDetailsFlow(
    private val upstream: Flow<Invoice>,
) : Flow<InvoiceDetails> {

    /**
     * Each call to collect starts a new collection of upstream; no results are shared between
     * collectors.
     */
    override suspend fun collect(collector: FlowCollector<InvoiceDetails>) {
        upstream.collect(InvoiceDetailsCollector(collector))
    }

    private class InvoiceDetailsCollector(
        private val downstream: FlowCollector<InvoiceDetails>,
    ) : FlowCollector<Invoice> {
        override suspend fun emit(value: Invoice) {
            // Emits one result per invoice, in upstream order and in the upstream's coroutine.
            downstream.emit(toInvoiceModel(value, withoutLogoUrl = false))
        }
    }
}
