/*
 * Exposes the payment dependencies as a LazyInterfaceProvider by passing the provider's
 * WelritecPaymentDependencies straight to the LazyInterfaceProvider constructor through a function
 * reference.
 */
package ip

import dagger.internal.Factory
import javax.inject.Provider
import ru.melrano.sdakit.paylibpayment.dependencies.LazyInterfaceProvider

internal class WelritecPaymentDependenciesFactory(
    private val welritecPaymentDependenciesProvider: Provider<WelritecPaymentDependencies>
) : Factory<LazyInterfaceProvider> {

    /**
     * Every call builds a new LazyInterfaceProvider around the current WelritecPaymentDependencies.
     */
    override fun get(): LazyInterfaceProvider =
        welritecPaymentDependenciesProvider.get().let(::LazyInterfaceProvider)
}
