/*
 * A stateless singleton factory that needs no locator and returns a new InstallIdentifierProvider
 * on every invoke.
 */
package ru.rustore.sdk.install.identifier.internal.di

import ru.rustore.sdk.install.identifier.internal.data.InstallIdentifierProvider

internal object InstallIdentifierProviderFactory: () -> InstallIdentifierProvider {

    override fun invoke() = InstallIdentifierProvider()
}
