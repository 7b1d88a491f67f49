/*
 * Builds a NetworkTextSource around the text source from the current internal dependencies, and
 * makes a new wrapper on every get call.
 */
package ip

import dagger.internal.Factory
import app.emptytext.InternalWelritecNetworkDependencies
import javax.inject.Provider
import jp.NetworkTextSource

internal class WelritecNetworkDependenciesFactory(
    private val internalDependenciesProvider: Provider<InternalWelritecNetworkDependencies>
) : Factory<NetworkTextSource> {

    override fun get(): NetworkTextSource = internalDependenciesProvider.get().let {
        NetworkTextSource(it.dependencies.textSource)
    }
}
