/*
 * Builds an InstallIdentifierController from two use cases read from the locator: one updates the
 * install identifier and the other fetches the installation id.
 */
package ru.rustore.sdk.install.identifier.internal.di

import ru.rustore.sdk.install.identifier.internal.InstallIdentifierController
import kotlin.jvm.functions.Function0

internal class InstallIdentifierControllerFactory(
    private val locator: ServiceLocator
) : Function0<InstallIdentifierController> {

    override fun invoke() = InstallIdentifierController(
        updateInstallIdentifierUseCase = locator.updateInstallIdentifierUseCase,
        getInstallationIdUseCase = locator.getInstallationIdUseCase
    )
}
