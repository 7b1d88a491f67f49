/*
 * Creates a LocalInstallIdentifierDataSource backed by the locator's SharedPreferences, so it
 * reads and writes the preferences the locator supplies.
 */
package ru.rustore.sdk.install.identifier.internal.di

import identifierdata.LocalInstallIdentifierDataSource
import kotlin.jvm.functions.Function0

internal class LocalInstallIdentifierDataSourceFactory(
    private val locator: ServiceLocator
) : Function0<LocalInstallIdentifierDataSource> {

    override fun invoke() = LocalInstallIdentifierDataSource(
        sharedPreferences = locator.sharedPreferences
    )
}
