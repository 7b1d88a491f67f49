/*
 * Decodes a purchase-info response body, and execute then turns it into a domain response. Every
 * field defaults to null, so a body that lacks any key still decodes. execute attaches the
 * caller's ResponseMeta and maps the errors and the payload purchase to domain form, leaving
 * absent ones null.
 */
package network.applications

import app.network2.DigitalShopErrorJson
import app.network2.RequestExecutor
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import network.ResponseMeta
import purchase.json.PurchaseJson
import responses.ApplicationPurchaseInfoResponse

@Serializable
@SerialName("ru.melrano.sdakit.paylibpayment.domain.network.response.applications.ApplicationPurchaseInfoJson")
data class ApplicationPurchaseInfoJson(
    val code: Int? = null,
    @SerialName("message") val errorMessage: String? = null,
    @SerialName("description") val errorDescription: String? = null,
    val errors: List<DigitalShopErrorJson>? = null,
    @SerialName("payload") val purchase: PurchaseJson? = null
): RequestExecutor {
    companion object

    override fun execute(responseMeta: ResponseMeta): ApplicationPurchaseInfoResponse {
        return ApplicationPurchaseInfoResponse(
            responseMeta = responseMeta,
            status = code ?: 0,
            message = errorMessage,
            description = errorDescription,
            errors = errors?.map { it.toDomain() },
            payload = purchase?.toDomain()
        )
    }
}
