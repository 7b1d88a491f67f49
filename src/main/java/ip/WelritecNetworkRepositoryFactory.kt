/*
 * Assembles a NetworkClient2 from six providers, each read once per get call, so every call
 * returns a new client built from whatever those providers supply at that time.
 */
package ip

import am.LoggerFactory
import dagger.internal.Factory
import javax.inject.Provider
import contracts.FlagController
import contracts.PaymentHandler
import okhttp3.OkHttpClient
import app.network.ConnectivityChecker
import ru.melrano.sdakit.paylibpayment.domain.network.data.NetworkClient2
import ru.melrano.sdakit.paylibpayment.domain.network.data.TokenWatcher

internal class WelritecNetworkRepositoryFactory(
    private val okHttpClientProvider: Provider<OkHttpClient>,
    private val tokenWatcherProvider: Provider<TokenWatcher>,
    private val apiConfigProvider: Provider<PaymentHandler>,
    private val loggerFactoryProvider: Provider<LoggerFactory>,
    private val connectivityCheckerProvider: Provider<ConnectivityChecker>,
    private val featureFlagsProvider: Provider<FlagController>
) : Factory<NetworkClient2> {

    /**
     * Named arguments map providers to parameters whose names differ: for example, apiConfig comes
     * from the PaymentHandler provider and booleanFeatures from the FlagController provider.
     */
    override fun get(): NetworkClient2 = NetworkClient2(
        okHttpClient = okHttpClientProvider.get(),
        tokenWatcher = tokenWatcherProvider.get(),
        apiConfig = apiConfigProvider.get(),
        loggerFactory = loggerFactoryProvider.get(),
        connectivityChecker = connectivityCheckerProvider.get(),
        booleanFeatures = featureFlagsProvider.get()
    )
}
