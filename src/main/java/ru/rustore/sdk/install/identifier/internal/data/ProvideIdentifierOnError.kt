/*
 * Forwards a failure from identifier retrieval to the IdentifierEmitter's onError.
 */
package ru.rustore.sdk.install.identifier.internal.data

import emitters.IdentifierEmitter

internal class ProvideIdentifierOnError(
    private val emitter: IdentifierEmitter
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        emitter.onError(throwable)
    }
}
