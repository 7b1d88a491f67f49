/*
 * Builds an a_2 from four injected dependencies by holding one provider each for the network
 * client, dispatchers, feature flags and logger factory. The providers are resolved only when
 * get() runs, so nothing is built at construction.
 */
package app.di

import coroutines.CoroutineDispatchers
import factory.ClickActionProvider
import features.PaylibDomainFeatureFlags
import inject.Provider
import logging.LoggerFactory
import network.InvoiceNetworkClient
import ru.melrano.sdakit.paylibdomain.impl.model.a_2

internal class InvoiceModelFactory(
    invoiceNetworkClientProvider: WelritecComponent.HostProvider,
    coroutineDispatchersProvider: WelritecComponent.ResourceProvider,
    featureFlagsProvider: WelritecComponent.InteractorProvider,
    loggerFactoryProvider: WelritecComponent.DeeplinkProvider,
): ClickActionProvider {
    @JvmField
    val invoiceNetworkClientProvider: Provider<InvoiceNetworkClient> = invoiceNetworkClientProvider

    @JvmField
    val coroutineDispatchersProvider: Provider<CoroutineDispatchers> = coroutineDispatchersProvider

    @JvmField
    val featureFlagsProvider: Provider<PaylibDomainFeatureFlags> = featureFlagsProvider

    @JvmField
    val loggerFactoryProvider: Provider<LoggerFactory> = loggerFactoryProvider

    /**
     * Each call resolves all four providers again and passes them to a_2 in this order. The result
     * is typed as Any, so callers must cast it.
     */
    override fun get(): Any = a_2(
        invoiceNetworkClientProvider.get(),
        coroutineDispatchersProvider.get(),
        featureFlagsProvider.get(),
        loggerFactoryProvider.get(),
    )
}
