/*
 * Formats an invoice log line with the fixed status "executed", e.g. getInvoice(7) with
 * status(executed).
 */
package ru.melrano.sdakit.paylibpayment.domain.network.invoice

internal class InvoiceStatusLogLambda(
    private val invoiceId: String
) : () -> String {
    override fun invoke() = "getInvoice($invoiceId) with status($status)"

    private val status = "executed"
}
