/*
 * Parses an invoice response the same way as InvoiceRequest. It keeps its component untyped and
 * casts it to InvoiceComponent on each call, and it also implements h1_2.a_2.
 */
package data.invoice

import androidx.appcompat.widget.h1_2
import androidx.appcompat.widget.m_2
import app.network.NetworkClientResponse
import app.network2.RequestExecutor
import app.payment.invoice.GetInvoiceJson
import network.ResponseMeta
import payment.response.GetInvoiceResponse
import ru.melrano.sdakit.paylibpayment.domain.network.data.NetworkClient2
import ru.melrano.sdakit.paylibpayment.domain.network.invoice.InvoiceComponent

internal class InvoiceOwnerRequest(
    private val invoiceComponent: Any,
): NetworkClient2.InvoiceDataSource, h1_2.a_2
{
    override
    fun loadInvoice(response: NetworkClientResponse): GetInvoiceResponse {
        // The component is held as Any, so passing any other type to the constructor fails here
        // with ClassCastException, not when the object is built.
        val invoiceComponent = this.invoiceComponent as InvoiceComponent
        return (invoiceComponent.apiClientProvider.parse(
            m_2.s(
                invoiceComponent.apiClientProvider.jsonParser(),
                GetInvoiceJson::class,
            ),
            response.jsonString,
        ) as RequestExecutor).execute(
            ResponseMeta(
                response.request.header.requestId,
            )
        ) as GetInvoiceResponse
    }
}
