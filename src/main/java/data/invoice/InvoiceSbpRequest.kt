/*
 * Decodes a network response as PostInvoiceJson rather than GetInvoiceJson and executes it to get
 * a PostInvoiceResponse. The request id from the response's request header is passed along as
 * metadata.
 */
package data.invoice

import androidx.appcompat.widget.m_2
import app.network.NetworkClientResponse
import app.network2.RequestExecutor
import app.payment.invoice.PostInvoiceJson
import network.ResponseMeta
import payment.response.PostInvoiceResponse
import ru.melrano.sdakit.paylibpayment.domain.network.data.NetworkClient2
import ru.melrano.sdakit.paylibpayment.domain.network.invoice.InvoiceComponent

/**
 * Реализация [InvoiceDataSource] в части получения инвойса.
 */
internal class InvoiceSbpRequest(
    private val invoiceComponent: InvoiceComponent,
): NetworkClient2.InvoiceDataSource
{
    override
    // The declared return type is PostInvoiceResponse, so the final cast throws ClassCastException
    // if execute yields any other response type.
    fun loadInvoice(
        response: NetworkClientResponse
    ) : PostInvoiceResponse = (invoiceComponent.apiClientProvider.parse(
        m_2.s(
            invoiceComponent.apiClientProvider.jsonParser(),
            PostInvoiceJson::class,
        ),
        response.jsonString
    ) as RequestExecutor).execute(
        ResponseMeta(
            response.request.header.requestId
        )
    ) as PostInvoiceResponse
}
