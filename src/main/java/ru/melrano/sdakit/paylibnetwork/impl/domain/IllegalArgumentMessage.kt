/*
 * Function object that yields an illegal-argument exception's message, or an empty string when it
 * has none.
 */
package ru.melrano.sdakit.paylibnetwork.impl.domain

internal class IllegalArgumentMessage(
    private val exception: IllegalArgumentException
) : () -> String {
    override fun invoke(): String = exception.message ?: ""
}
