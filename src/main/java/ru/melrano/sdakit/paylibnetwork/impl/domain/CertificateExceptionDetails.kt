/*
 * Supplies a certificate exception's message as a string, or an empty string when the message is
 * null.
 */
package ru.melrano.sdakit.paylibnetwork.impl.domain

import java.security.cert.CertificateException

internal class CertificateExceptionDetails(
    private val exception: CertificateException
) : () -> String {
    override fun invoke(): String = exception.message ?: ""
}
