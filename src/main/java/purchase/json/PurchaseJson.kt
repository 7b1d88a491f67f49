package purchase.json

import domain.Purchase
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.melrano.sdakit.paylibpayment.api.network.entity.products.ProductType
import ru.melrano.sdakit.paylibpayment.api.network.entity.purchases.PurchaseState
import ru.melrano.sdakit.paylibpayment.domain.network.response.products.ProductTypeJson
import ru.melrano.sdakit.paylibpayment.domain.network.response.purchases.PurchaseStateJson

/**
 * Each property's SerialName gives its JSON key, so visual_amount, for example, lands in
 * amountLabel. The class-level SerialName sets the serial name of the type itself, not of any key.
 */
@Serializable
@SerialName("ru.melrano.sdakit.paylibpayment.domain.network.response.purchases.PurchaseJson")
data class PurchaseJson(
    @SerialName("application_code") val applicationCode: String? = null,
    @SerialName("purchase_id") val purchaseId: String? = null,
    @SerialName("product_id") val productId: String? = null,
    @SerialName("product_type") val productType: ProductTypeJson? = null,
    @SerialName("invoice_id")val invoiceId: String? = null,
    @SerialName("description") val description: String? = null,
    @SerialName("language") val language: String? = null,
    @SerialName("purchase_time") val purchaseTime: String? = null,
    @SerialName("order_id") val orderId: String? = null,
    @SerialName("visual_amount") val amountLabel: String? = null,
    @SerialName("amount") val amount: Int? = null,
    @SerialName("currency")val currency: String? = null,
    @SerialName("quantity")val quantity: Int? = null,
    @SerialName("purchase_state")val purchaseState: PurchaseStateJson? = null,
    @SerialName("developer_payload") val developerPayload: String? = null
) {
    fun toDomain(): Purchase {
        // Both whens cover every constant plus null with no else branch, so adding a JSON enum
        // constant without a matching branch stops compilation.
        val productDomainType: ProductType? = when (productType) {
            null -> null
            ProductTypeJson.NON_CONSUMABLE -> ProductType.NON_CONSUMABLE
            ProductTypeJson.CONSUMABLE -> ProductType.CONSUMABLE
            ProductTypeJson.SUBSCRIPTION -> ProductType.SUBSCRIPTION
            ProductTypeJson.APPLICATION -> ProductType.APPLICATION
        }

        val domainPurchaseTime: Date? = if (purchaseTime != null) {
            val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)
            formatter.parse(purchaseTime)
        } else {
            null
        }

        val domainPurchaseState: PurchaseState? = when (purchaseState) {
            PurchaseStateJson.CREATED -> PurchaseState.CREATED
            PurchaseStateJson.INVOICE_CREATED -> PurchaseState.INVOICE_CREATED
            PurchaseStateJson.CONFIRMED -> PurchaseState.CONFIRMED
            PurchaseStateJson.PAID -> PurchaseState.PAID
            PurchaseStateJson.CANCELLED -> PurchaseState.CANCELLED
            PurchaseStateJson.CONSUMED -> PurchaseState.CONSUMED
            PurchaseStateJson.CLOSED -> PurchaseState.CLOSED
            PurchaseStateJson.TERMINATED -> PurchaseState.TERMINATED
            null -> null
        }

        // productId is the only field given a fallback: null becomes an empty string. Every other
        // field passes through and may still be null.
        return Purchase(
            applicationCode = applicationCode,
            purchaseId = purchaseId,
            productId = productId ?: "",
            productType = productDomainType,
            invoiceId = invoiceId,
            description = description,
            language = language,
            purchaseTime = domainPurchaseTime,
            orderId = orderId,
            amountLabel = amountLabel,
            amount = amount,
            currency = currency,
            quantity = quantity,
            purchaseState = domainPurchaseState,
            developerPayload = developerPayload
        )
    }
}
