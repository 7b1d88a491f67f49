/*
 * A purchases reply: a status code, optional metadata, error message, description and error list,
 * and an optional purchase list.
 */
package purchases

import purchasemodels.PurchaseError
import purchasemodels.PurchasesMeta
import purchaseitems.Purchase

data class PurchasesResponse(
	val meta: PurchasesMeta?,

	val code: Int,
	val errorMessage: String?,
	val errorDescription: String?,
	val errors: List<PurchaseError>?,

	val purchases: List<Purchase>?
)
