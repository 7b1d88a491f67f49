/*
 * Renders a getApplicationPurchaseInfo log line on invoke, with the shown state always fixed to
 * INVOICE_CREATED.
 */
package ru.melrano.sdakit.paylibpayment.domain.network.applications

import ru.melrano.sdakit.paylibpayment.api.network.entity.purchases.PurchaseState

internal class GetPurchaseInfoLogMessage(
    private val invoiceId: String,
    private val waitSec: Int?
) : () -> Any {

    private val state: PurchaseState = PurchaseState.INVOICE_CREATED

    override fun invoke(): Any = "getApplicationPurchaseInfo($invoiceId, $state, waitSec=$waitSec)"
}
