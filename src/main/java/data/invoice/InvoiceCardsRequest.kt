/*
 * Turns a raw network response into a GetInvoiceResponse. The response JSON is parsed through the
 * component's apiClientProvider against GetInvoiceJson. The parsed object is cast to
 * RequestExecutor and executed with the request id taken from the response's request header.
 */
package data.invoice

import androidx.appcompat.widget.m_2
import app.network.NetworkClientResponse
import app.network2.RequestExecutor
import app.payment.invoice.GetInvoiceJson
import network.ResponseMeta
import payment.response.GetInvoiceResponse
import ru.melrano.sdakit.paylibpayment.domain.network.data.NetworkClient2
import ru.melrano.sdakit.paylibpayment.domain.network.invoice.InvoiceComponent

internal class InvoiceCardsRequest(
    private val invoiceComponent: InvoiceComponent,
): NetworkClient2.InvoiceDataSource
{
    override
    fun loadInvoice(
        response: NetworkClientResponse
    ): GetInvoiceResponse = (invoiceComponent.apiClientProvider.parse(
        m_2.s(
            invoiceComponent.apiClientProvider.jsonParser(),
            GetInvoiceJson::class
        ),
        response.jsonString
    ) as RequestExecutor).execute(
        ResponseMeta(
            response.request.header.requestId,
        )
    ) as GetInvoiceResponse
}
