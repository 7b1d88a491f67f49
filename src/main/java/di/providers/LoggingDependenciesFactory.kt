/*
 * Produces a fresh LoggingDependenciesImpl on each get() call, built from whatever the stored
 * LoggingDependencies provider returns at that moment.
 */
package di.providers

import inject.Factory
import inject.InstanceFactory
import loggingdeps.LoggingDependencies
import loggingdeps.LoggingDependenciesImpl
import module.Module
import provider.Provider

class LoggingDependenciesFactory(
    val module: Module,
    loggingDependencies: InstanceFactory<LoggingDependencies>,
) : Factory<Any> {

    val loggingDependencies: Provider<LoggingDependencies> = loggingDependencies

    override fun get(): Any = LoggingDependenciesImpl(
        this.loggingDependencies.get(),
    )
}
