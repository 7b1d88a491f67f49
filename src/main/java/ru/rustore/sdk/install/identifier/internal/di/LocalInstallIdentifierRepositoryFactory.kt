/*
 * Creates a LocalInstallIdentifierRepository over the locator's local data source. Its
 * StoredVersionReader is built here with a fixed argument rather than taken from the locator.
 */
package ru.rustore.sdk.install.identifier.internal.di

import identifierdata.LocalInstallIdentifierRepository
import identifierdata.StoredVersionReader
import kotlin.jvm.functions.Function0

internal class LocalInstallIdentifierRepositoryFactory(
    private val locator: ServiceLocator
): Function0<LocalInstallIdentifierRepository> {

    override fun invoke() = LocalInstallIdentifierRepository(
        dataSource = locator.localInstallIdentifierDataSource,
        storedVersionReader = StoredVersionReader(0)
    )
}
