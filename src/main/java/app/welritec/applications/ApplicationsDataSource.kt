/*
 * Turns a network response into an InvoiceResult. The JSON text is decoded to ApplicationsResponse
 * with the applications network's apiClientProvider, then executed with a ResponseMeta built from
 * the request's params id.
 */
package app.welritec.applications

import dto.ApplicationsResponse
import kotlinx.serialization.decodeFromString
import meta.ResponseMeta
import app.network.NetworkClientResponse
import result.InvoiceResult
import ru.melrano.sdakit.paylibpayment.domain.network.applications.ApplicationsNetwork
import ru.melrano.sdakit.paylibpayment.domain.network.data.NetworkClient2

internal class ApplicationsDataSource(
    private val applications: ApplicationsNetwork
) : NetworkClient2.InvoiceDataSource {

    override fun parse(response: NetworkClientResponse): InvoiceResult =
        applications.apiClientProvider
            .decodeFromString<ApplicationsResponse>(response.jsonString)
            .execute(ResponseMeta(response.request.params.id))
}
