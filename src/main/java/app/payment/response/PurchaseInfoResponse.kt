/*
 * Holds the reply to a single-purchase lookup: metadata, status code, error text, an error list
 * and an optional purchase. Value equality covers all six constructor values, and hashCode mixes
 * the same values so equal replies hash alike.
 */
package app.payment.response

import app.payment.api.PurchaseResponse
import app.payment.api.ResponseError
import app.payment.api.ResponseMeta
import app.payment.purchase.Purchase

class PurchaseInfoResponse(
    override val meta: ResponseMeta?,
    override val code: Int,
    override val errorMessage: String?,
    override val errorDescription: String?,
    val errors: List<ResponseError>?,
    val purchase: Purchase?,
) : PurchaseResponse {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurchaseInfoResponse) return false

        // Fields are compared one by one and the first mismatch returns false; a null and a
        // non-null value always differ.
        if (meta != other.meta) return false
        if (code != other.code) return false
        if (errorMessage != other.errorMessage) return false
        if (errorDescription != other.errorDescription) return false
        if (errors != other.errors) return false
        if (purchase != other.purchase) return false

        return true
    }

    override fun hashCode(): Int {
        // Nulls count as 0, and Int multiplication wraps on overflow, so a large hash may come out
        // negative without any error.
        var result = meta?.hashCode() ?: 0
        result = 31 * result + code
        result = 31 * result + (errorMessage?.hashCode() ?: 0)
        result = 31 * result + (errorDescription?.hashCode() ?: 0)
        result = 31 * result + (errors?.hashCode() ?: 0)
        result = 31 * result + (purchase?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PurchaseInfoResponse(" +
                "meta=$meta, " +
                "code=$code, " +
                "errorMessage=$errorMessage, " +
                "errorDescription=$errorDescription, " +
                "errors=$errors, " +
                "purchase=$purchase)"
    }
}
