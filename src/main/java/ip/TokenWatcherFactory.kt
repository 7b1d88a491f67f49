/*
 * Builds a new TokenWatcher on each get call, taking the token provider and logger factory from
 * their providers at that moment rather than when the factory is created.
 */
package ip

import am.LoggerFactory
import dagger.internal.Factory
import javax.inject.Provider
import ru.melrano.sdakit.paylibpayment.api.domain.WelritecTokenProvider
import ru.melrano.sdakit.paylibpayment.domain.network.data.TokenWatcher

internal class TokenWatcherFactory(
    private val tokenProviderProvider: Provider<WelritecTokenProvider>,
    private val loggerFactoryProvider: Provider<LoggerFactory>
) : Factory<TokenWatcher> {
    override fun get(): TokenWatcher = TokenWatcher(
        tokenProviderProvider.get(),
        loggerFactoryProvider.get()
    )
}
