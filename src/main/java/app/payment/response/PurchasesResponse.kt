/*
 * Holds the reply to a request for a list of purchases, with the same metadata, code and error
 * values as the other purchase replies. Equality, hashing and the string form cover all six
 * constructor values.
 */
package app.payment.response

import app.payment.api.PurchaseResponse
import app.payment.api.ResponseError
import app.payment.api.ResponseMeta
import app.payment.purchase.Purchase

class PurchasesResponse(
    override val meta: ResponseMeta?,
    override val code: Int,
    override val errorMessage: String?,
    override val errorDescription: String?,
    val errors: List<ResponseError>?,
    val purchases: List<Purchase>?,
) : PurchaseResponse {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurchasesResponse) return false

        if (meta != other.meta) return false
        if (code != other.code) return false
        if (errorMessage != other.errorMessage) return false
        if (errorDescription != other.errorDescription) return false
        if (errors != other.errors) return false
        // List equality is element by element in order, so the same purchases in another order
        // differ, and a null list differs from an empty one.
        if (purchases != other.purchases) return false

        return true
    }

    override fun hashCode(): Int {
        var result = meta?.hashCode() ?: 0
        result = 31 * result + code
        result = 31 * result + (errorMessage?.hashCode() ?: 0)
        result = 31 * result + (errorDescription?.hashCode() ?: 0)
        result = 31 * result + (errors?.hashCode() ?: 0)
        // An empty list contributes its own hash of 1 while a null list contributes 0, which keeps
        // the two apart.
        result = 31 * result + (purchases?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PurchasesResponse(" +
                "meta=$meta, " +
                "code=$code, " +
                "errorMessage=$errorMessage, " +
                "errorDescription=$errorDescription, " +
                "errors=$errors, " +
                "purchases=$purchases)"
    }
}
