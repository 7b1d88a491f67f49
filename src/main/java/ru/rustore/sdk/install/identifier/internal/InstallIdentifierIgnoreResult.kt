/*
 * Result callback that accepts a Unit result and does nothing with it.
 */
package ru.rustore.sdk.install.identifier.internal

private object InstallIdentifierIgnoreResult : (Unit) -> Unit {

    override fun invoke(result: Unit) {
        /* no-op */
    }
}
