/*
 * Creates a RemoteInstallIdentifierDataSource from the locator's InstallIdentifierProvider and
 * context, and reads both from the locator again on every invoke.
 */
package ru.rustore.sdk.install.identifier.internal.di

import identifierdata.RemoteInstallIdentifierDataSource
import kotlin.jvm.functions.Function0

internal class RemoteInstallIdentifierDataSourceFactory(
    private val locator: ServiceLocator
): Function0<RemoteInstallIdentifierDataSource> {

    override fun invoke() = RemoteInstallIdentifierDataSource(
        installIdentifierProvider = locator.installIdentifierProvider,
        context = locator.context
    )
}
