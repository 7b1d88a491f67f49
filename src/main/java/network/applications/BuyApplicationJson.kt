/*
 * Decodes a buy-application response body, and execute builds the domain response from it plus the
 * caller's ResponseMeta. Every field defaults to null, so partial bodies decode. Errors are mapped
 * to domain form, and absent values stay null.
 */
package network.applications

import app.network2.DigitalShopErrorJson
import app.network2.RequestExecutor
import domain.ApplicationInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import network.ResponseMeta
import responses.BuyApplicationResponse

@Serializable
@SerialName("ru.melrano.sdakit.paylibpayment.domain.network.response.applications.BuyApplicationJson")
class BuyApplicationJson(
    val code: Int? = null,
    val message: String? = null,
    val description: String? = null,
    val errors: List<DigitalShopErrorJson>? = null,
    @SerialName("payload") val purchase: ApplicationInfoJson? = null
): RequestExecutor {
    companion object

    override fun execute(responseMeta: ResponseMeta): BuyApplicationResponse {
        return BuyApplicationResponse(
            responseMeta = responseMeta,
            status = code ?: 0,
            message = message,
            description = description,
            errors = errors?.map { it.toDomain() },
            purchase = purchase?.let { ApplicationInfo(it.purchaseId, it.invoiceId) }
        )
    }
}
