/*
 * Holds the reply to a purchase creation request: response metadata, a status code, error text, an
 * error list and optional purchase info. It also has a purchase payload that is fixed at null.
 * Equality, hashing and the string form cover all seven values, so two replies built from equal
 * arguments compare equal and can serve as map keys.
 */
package app.payment.response

import app.payment.api.PurchaseResponse
import app.payment.api.ResponseError
import app.payment.api.ResponseMeta
import app.payment.payload.PurchasePayload
import app.payment.payload.PurchasePayloadProvider
import app.payment.purchase.PurchaseInfo

class CreatePurchaseResponse(
    override val meta: ResponseMeta?,
    override val code: Int,
    override val errorMessage: String?,
    override val errorDescription: String?,
    val errors: List<ResponseError>?,
    val purchaseInfo: PurchaseInfo?,
) : PurchaseResponse, PurchasePayloadProvider {
    /**
     * Not a constructor parameter, so every instance reports null here and this value never makes
     * two instances differ.
     */
    override val purchasePayload: PurchasePayload? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreatePurchaseResponse) return false

        if (meta != other.meta) return false
        if (code != other.code) return false
        if (errorMessage != other.errorMessage) return false
        if (errorDescription != other.errorDescription) return false
        if (purchasePayload != other.purchasePayload) return false
        if (errors != other.errors) return false
        if (purchaseInfo != other.purchaseInfo) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields in the same order equals checks them, counting each null as 0. With
        // every nullable field null and code 5, the result is 5 times 31 to the fifth, which is
        // 143145755.
        var result = meta?.hashCode() ?: 0
        result = 31 * result + code
        result = 31 * result + (errorMessage?.hashCode() ?: 0)
        result = 31 * result + (errorDescription?.hashCode() ?: 0)
        result = 31 * result + (purchasePayload?.hashCode() ?: 0)
        result = 31 * result + (errors?.hashCode() ?: 0)
        result = 31 * result + (purchaseInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CreatePurchaseResponse(" +
                "meta=$meta, " +
                "code=$code, " +
                "errorMessage=$errorMessage, " +
                "errorDescription=$errorDescription, " +
                "purchasePayload=$purchasePayload, " +
                "errors=$errors, " +
                "purchaseInfo=$purchaseInfo)"
    }
}
