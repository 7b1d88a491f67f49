/*
 * Creates a new ContextProvider on each get() call, wrapping the value the stored
 * PlatformDependencies provider returns; callers receive it typed only as Any.
 */
package di.providers

import inject.Factory
import inject.InstanceFactory
import module.Module
import context.provider.ContextProvider
import platformdeps.PlatformDependencies
import provider.Provider

class PlatformDependenciesFactory(
    val module: Module,
    platformDependencies: InstanceFactory<PlatformDependencies>,
) : Factory<Any> {

    val platformDependencies: Provider<PlatformDependencies> = platformDependencies

    override fun get(): Any = ContextProvider(
        this.platformDependencies.get(),
    )
}
