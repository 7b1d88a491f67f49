/*
 * Builds a new CurrentVersionRepository from the locator's context each time this factory is
 * invoked.
 */
package ru.rustore.sdk.install.identifier.internal.di

import identifierdata.CurrentVersionRepository
import kotlin.jvm.functions.Function0

internal class CurrentVersionRepositoryFactory(
    private val locator: ServiceLocator
): Function0<CurrentVersionRepository> {

    override fun invoke() = CurrentVersionRepository(context = locator.context)
}
