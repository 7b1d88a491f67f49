/*
 * Error callback that receives a Throwable and does nothing with it.
 */
package ru.rustore.sdk.install.identifier.internal

private object InstallIdentifierIgnoreError : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        /* no-op */
    }
}
