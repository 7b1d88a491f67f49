/*
 * Masks the verify code for logging, e.g. code 1234 gives requestSmsWithVerifyCode(****).
 */
package ru.melrano.sdakit.paylibpayment.domain.network.invoice

internal class SmsRequestLogLambda(
    private val verifyCode: String
) : () -> String {
    override fun invoke() = "requestSmsWithVerifyCode(${"*".repeat(verifyCode.length)})"
}
