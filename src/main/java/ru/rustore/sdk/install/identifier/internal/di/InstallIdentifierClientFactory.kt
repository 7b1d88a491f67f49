/*
 * Creates an InstallIdentifierClient on every invoke, passing it whatever controller the locator
 * returns at that moment.
 */
package ru.rustore.sdk.install.identifier.internal.di

import identifierclient.InstallIdentifierClient
import kotlin.jvm.functions.Function0

internal class InstallIdentifierClientFactory(
    private val locator: ServiceLocator
) : Function0<InstallIdentifierClient> {

    override fun invoke() = InstallIdentifierClient(
        installIdentifierController = locator.installIdentifierController
    )
}
