/*
 * A singleton no-argument function that does no work and returns Unit.
 */
package ru.rustore.sdk.install.identifier.internal.domain

internal object CurrentVersionCodeSupplier: () -> Unit {

    override fun invoke() = Unit
}
