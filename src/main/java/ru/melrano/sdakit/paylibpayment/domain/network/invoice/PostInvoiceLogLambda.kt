/*
 * Formats a postInvoice log line from the invoice id and the request body's string form.
 */
package ru.melrano.sdakit.paylibpayment.domain.network.invoice

import model.InvoiceRequestBody

internal class PostInvoiceLogLambda(
    private val invoiceId: String,
    private val body: InvoiceRequestBody
) : () -> String {
    override fun invoke() = "postInvoice($invoiceId, $body)"
}
