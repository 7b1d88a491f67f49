/*
 * Supplies the OkHttpClient. When the security flag is set, securityGuard.verify runs before the
 * secured client is returned; otherwise a new default client is built.
 */
package ip

import dagger.internal.Factory
import javax.inject.Provider
import okhttp3.OkHttpClient
import qp.WelritecOkHttpClientProvider

internal class OkHttpClientFactory(
    private val welritecOkHttpClientProvider: Provider<WelritecOkHttpClientProvider>
) : Factory<OkHttpClient> {

    override fun get(): OkHttpClient = welritecOkHttpClientProvider.get().run {
        if (securityFlag.isSecured()) {
            securityGuard.verify()
            securedOkHttpClientProvider.get()
        } else {
            val builder = OkHttpClient().newBuilder()
            builder.build()
        }
    }
}
