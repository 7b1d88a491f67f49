package purchase.json

import network.ResponseMeta
import app.network2.DigitalShopErrorJson
import app.network2.RequestExecutor
import app.payment.response.PurchasesResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.melrano.sdakit.paylibpayment.domain.network.response.purchases.GetPurchasesJson")
internal data class GetPurchasesJson(
    val code: Int? = null,

    @SerialName("message")
    val errorMessage: String? = null,

    @SerialName("description")
    val errorDescription: String? = null,

    val errors: List<DigitalShopErrorJson>? = null,

    @SerialName("payload")
    val purchases: List<PurchaseJson>? = null,
) : RequestExecutor {

    override fun execute(
        responseMeta: ResponseMeta,
    ): PurchasesResponse {
        // An absent code becomes 0, and a null payload stays null while an empty one maps to an
        // empty list in the same order.
        return PurchasesResponse(
            meta = responseMeta,
            code = this.code ?: 0,
            errorMessage = this.errorMessage,
            errorDescription = this.errorDescription,
            errors = this.errors?.map { it.toDomain() },
            purchases = this.purchases?.map { it.toDomain() },
        )
    }
}
