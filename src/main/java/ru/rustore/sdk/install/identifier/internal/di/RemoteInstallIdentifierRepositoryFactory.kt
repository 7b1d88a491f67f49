/*
 * Creates a RemoteInstallIdentifierRepository over the locator's remote data source. Its
 * ResultMapper is built here with a fixed argument rather than taken from the locator.
 */
package ru.rustore.sdk.install.identifier.internal.di

import mapping.ResultMapper
import ru.rustore.sdk.install.identifier.internal.data.RemoteInstallIdentifierRepository
import kotlin.jvm.functions.Function0

internal class RemoteInstallIdentifierRepositoryFactory(
    private val locator: ServiceLocator
): Function0<RemoteInstallIdentifierRepository> {

    override fun invoke() = RemoteInstallIdentifierRepository(
        dataSource = locator.remoteInstallIdentifierDataSource,
        resultMapper = ResultMapper(1)
    )
}
