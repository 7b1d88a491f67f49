/*
 * Builds a new DomainTools on each get() call, reading the domain dependencies, logging, payment
 * and platform tools from their providers in that order and passing them to the constructor in the
 * same order.
 */
package di.providers

import domain.DomainDependencies
import domain.DomainTools
import inject.Factory
import inject.InstanceFactory
import logging.LoggingTools
import module.Module
import payment.PaymentTools
import platform.PlatformTools
import provider.Provider

class DomainDependenciesFactory(
    val module: Module,
    domainDependencies: InstanceFactory<DomainDependencies>,
    val loggingTools: Provider<LoggingTools>,
    val paymentTools: Provider<PaymentTools>,
    val platformTools: Provider<PlatformTools>,
) : Factory<Any> {

    /**
     * Kept under the Provider type so get() reads it the same way as the other inputs.
     */
    val domainDependencies: Provider<DomainDependencies> = domainDependencies

    override fun get(): Any {
        val domain = this.domainDependencies.get()
        val logging = this.loggingTools.get()
        val payment = this.paymentTools.get()
        val platform = this.platformTools.get()
        return DomainTools(domain, logging, payment, platform)
    }
}
