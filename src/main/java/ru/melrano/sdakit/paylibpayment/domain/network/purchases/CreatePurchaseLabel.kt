/*
 * Supplies the fixed label "createPurchase" as a delegated no-argument string function.
 */
package ru.melrano.sdakit.paylibpayment.domain.network.purchases

internal object CreatePurchaseLabel: () -> String by { "createPurchase" }
