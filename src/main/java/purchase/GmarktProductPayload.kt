/*
 * Product purchase payload whose equality, hash and text form are written by hand and cover all
 * four fields, so two payloads match only when every field does.
 */
package purchase

class GmarktProductPayload(
    val quantity: Int?,
    val productId: String,
    val orderId: String?,
    val developerPayload: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GmarktProductPayload) return false
        if (productId != other.productId) return false
        if (orderId != other.orderId) return false
        if (quantity != other.quantity) return false
        if (developerPayload != other.developerPayload) return false
        return true
    }

    /**
     * Folds the fields with multiplier 31, taking 0 for a null, so equal payloads hash equally.
     */
    override fun hashCode(): Int {
        var result = productId.hashCode()
        result = 31 * result + (orderId?.hashCode() ?: 0)
        result = 31 * result + (quantity?.hashCode() ?: 0)
        result = 31 * result + (developerPayload?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints productId first, not in constructor order.
     */
    override fun toString(): String =
        "GmarktProductPayload(productId=$productId, orderId=$orderId, quantity=$quantity, developerPayload=$developerPayload)"
}
