/*
 * Builds a new PaymentDependenciesImpl on each get() call from four providers. Values are fetched
 * in payment, network, logging, platform order but passed as network, logging, payment, platform,
 * so any change must follow the constructor's order rather than the fetch order.
 */
package di.providers

import inject.DelegateFactory
import inject.Factory
import logging.LoggingTools
import module.Module
import network.NetworkTools
import paymentdeps.PaymentDependencies
import paymentdeps.PaymentDependenciesImpl
import platform.PlatformTools
import provider.Provider

class PaymentDependenciesFactory(
    val module: Module,
    val paymentDependencies: Provider<PaymentDependencies>,
    networkTools: DelegateFactory<NetworkTools>,
    val loggingTools: Provider<LoggingTools>,
    val platformTools: Provider<PlatformTools>,
) : Factory<Any> {

    val networkTools: Provider<NetworkTools> = networkTools

    override fun get(): Any {
        val payment = this.paymentDependencies.get()
        val network = this.networkTools.get()
        val logging = this.loggingTools.get()
        val platform = this.platformTools.get()
        return PaymentDependenciesImpl(network, logging, payment, platform)
    }
}
