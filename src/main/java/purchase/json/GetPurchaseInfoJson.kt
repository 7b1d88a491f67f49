package purchase.json

import network.ResponseMeta
import app.network2.DigitalShopErrorJson
import app.network2.RequestExecutor
import app.payment.response.PurchaseInfoResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.melrano.sdakit.paylibpayment.domain.network.response.purchases.GetPurchaseInfoJson")
internal data class GetPurchaseInfoJson(
    val code: Int? = null,

    @SerialName("message")
    val errorMessage: String? = null,

    @SerialName("description")
    val errorDescription: String? = null,

    val errors: List<DigitalShopErrorJson>? = null,

    @SerialName("payload")
    val purchase: PurchaseJson? = null,
) : RequestExecutor {

    override fun execute(
        responseMeta: ResponseMeta,
    ): PurchaseInfoResponse {
        // An absent code becomes 0, while absent errors or purchase stay null rather than empty.
        return PurchaseInfoResponse(
            meta = responseMeta,
            code = this.code ?: 0,
            errorMessage = this.errorMessage,
            errorDescription = this.errorDescription,
            errors = this.errors?.map { it.toDomain() },
            purchase = this.purchase?.toDomain(),
        )
    }
}
