/*
 * Carries a purchase state with an optional trace id, compared by value.
 */
package purchase

import ru.melrano.sdakit.paylibpayment.api.network.entity.purchases.PurchaseState

data class PurchaseStatePayload(
    val state: PurchaseState,
    val traceId: String?
)
