/*
 * Produces the log line getInvoice(id) for one invoice id, built only when invoked.
 */
package ru.melrano.sdakit.paylibpayment.domain.network.invoice

internal class InvoiceLogLambda(
    private val invoiceId: String
) : () -> String {
    override fun invoke() = "getInvoice($invoiceId)"
}
