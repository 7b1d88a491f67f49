/*
 * Supplies the fixed label "getPurchases" as a delegated no-argument string function.
 */
package ru.melrano.sdakit.paylibpayment.domain.network.purchases

internal object GetPurchasesLabel: () -> String by { "getPurchases" }
