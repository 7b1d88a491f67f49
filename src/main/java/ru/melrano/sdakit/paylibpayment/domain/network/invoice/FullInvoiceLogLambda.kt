/*
 * Builds the full-invoice log line lazily, e.g. id 42 gives getFullInvoice(42).
 */
package ru.melrano.sdakit.paylibpayment.domain.network.invoice

internal class FullInvoiceLogLambda(
    private val invoiceId: String
) : () -> String {
    override fun invoke() = "getFullInvoice($invoiceId)"
}
