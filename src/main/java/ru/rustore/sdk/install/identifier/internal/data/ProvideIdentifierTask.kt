/*
 * Starts identifier retrieval for the context's own package and routes both the success and the
 * error callback to the emitter. A Throwable thrown by the retrieval call itself also goes to
 * onError instead of escaping.
 */
package ru.rustore.sdk.install.identifier.internal.data

import android.content.Context
import emitters.IdentifierEmitter

private class ProvideIdentifierTask(
    private val provider: InstallIdentifierProvider,
    private val context: Context
) : (IdentifierEmitter) -> Unit {

    override fun invoke(emitter: IdentifierEmitter) {
        try {
            provider.retrieveInstallIdentifierInternal(
                context = context,
                packageName = context.packageName,
                onSuccess = ProvideIdentifierOnSuccess(emitter),
                onError = ProvideIdentifierOnError(emitter)
            )
        } catch (throwable: Throwable) {
            emitter.onError(throwable)
        }
    }
}
