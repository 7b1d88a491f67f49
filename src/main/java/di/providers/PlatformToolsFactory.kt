/*
 * Builds a new PlatformToolsImpl on each get() call from the logging tools and a PlatformTools
 * value read through a DelegateFactory.
 */
package di.providers

import inject.DelegateFactory
import inject.Factory
import logging.LoggingTools
import module.Module
import platform.PlatformTools
import platformimpl.PlatformToolsImpl
import provider.Provider

class PlatformToolsFactory(
    val module: Module,
    val loggingTools: Provider<LoggingTools>,
    platformTools: DelegateFactory<PlatformTools>,
) : Factory<Any> {

    val platformTools: Provider<PlatformTools> = platformTools

    override fun get(): Any {
        val logging = this.loggingTools.get()
        // Logging is fetched before platform, matching the constructor's argument order.
        val platform = this.platformTools.get()
        return PlatformToolsImpl(logging, platform)
    }
}
