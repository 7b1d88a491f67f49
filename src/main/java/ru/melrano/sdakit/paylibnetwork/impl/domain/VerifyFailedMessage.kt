/*
 * Singleton function object that returns a fixed message for a failed certificate verification.
 */
package ru.melrano.sdakit.paylibnetwork.impl.domain

internal object VerifyFailedMessage : () -> String {
    override fun invoke(): String = "verifyCert failed"
}
