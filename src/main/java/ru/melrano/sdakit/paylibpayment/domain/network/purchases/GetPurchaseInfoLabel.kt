/*
 * Builds a label around the given id; id "42" yields "getPurchaseInfo(42)".
 */
package ru.melrano.sdakit.paylibpayment.domain.network.purchases

internal class GetPurchaseInfoLabel(private val purchaseId: String): () -> String by { "getPurchaseInfo($purchaseId)" }
