/*
 * Creates an UpdateInstallIdentifierUseCase from three locator-held repositories: local, remote
 * and current version. The get-installation-id use case factory draws the local and
 * current-version repositories from the same locator.
 */
package ru.rustore.sdk.install.identifier.internal.di

import ru.rustore.sdk.install.identifier.internal.domain.UpdateInstallIdentifierUseCase
import kotlin.jvm.functions.Function0

internal class UpdateInstallIdentifierUseCaseFactory(
    private val locator: ServiceLocator
) : Function0<UpdateInstallIdentifierUseCase> {

    override fun invoke() = UpdateInstallIdentifierUseCase(
        localInstallIdentifierRepository = locator.localInstallIdentifierRepository,
        remoteInstallIdentifierRepository = locator.remoteInstallIdentifierRepository,
        currentVersionRepository = locator.currentVersionRepository
    )
}
