/*
 * Forwards the retrieved identifier string to the IdentifierEmitter's onSuccess.
 */
package ru.rustore.sdk.install.identifier.internal.data

import emitters.IdentifierEmitter

internal class ProvideIdentifierOnSuccess(
    private val emitter: IdentifierEmitter
) : (String) -> Unit {

    override fun invoke(result: String) {
        emitter.onSuccess(result)
    }
}
