/*
 * Creates a GetInstallationIdUseCase on every invoke, wiring it to the local install identifier
 * repository and the current version repository that the locator holds.
 */
package ru.rustore.sdk.install.identifier.internal.di

import identifierdomain.GetInstallationIdUseCase
import kotlin.jvm.functions.Function0

internal class GetInstallationIdUseCaseFactory(
    private val locator: ServiceLocator
): Function0<GetInstallationIdUseCase> {

    override fun invoke() = GetInstallationIdUseCase(
        localInstallIdentifierRepository = locator.localInstallIdentifierRepository,
        currentVersionRepository = locator.currentVersionRepository
    )
}
