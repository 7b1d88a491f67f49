/*
 * Builds the log text for a buyApplication call from its two arguments only when invoked.
 */
package ru.melrano.sdakit.paylibpayment.domain.network.applications

internal class BuyApplicationLogMessage(
    private val appsCode: String,
    private val developerPayload: String
) : () -> Any {

    override fun invoke(): Any = "buyApplication(appsCode=$appsCode, developerPayload=$developerPayload)"
}
