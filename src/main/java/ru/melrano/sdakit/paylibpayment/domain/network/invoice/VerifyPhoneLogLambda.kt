/*
 * Formats the verifyPhoneNumber log line with the phone number printed unmasked.
 */
package ru.melrano.sdakit.paylibpayment.domain.network.invoice

internal class VerifyPhoneLogLambda(
    private val phoneNumber: String
) : () -> String {
    override fun invoke() = "verifyPhoneNumber($phoneNumber)"
}
