/*
 * Gets a token for the held context from the token watcher, blocking until it arrives, then calls
 * chain.b with a request rebuilt from chain.e that has "Authorization" paired with the token
 * value. If getToken returns null, nothing is sent and an AuthError is thrown instead.
 */
package ru.melrano.sdakit.paylibpayment.domain.network.data.interceptor

import com.google.android.gms.internal.ads.h2_2
import com.google.android.gms.internal.ads.o9_2
import qj.o_2
import qj.s_2
import qj.w_2
import ru.melrano.sdakit.paylibpayment.api.domain.entity.WelritecContext
import ru.melrano.sdakit.paylibpayment.api.domain.entity.error.WelriTecBackendFailure
import ru.melrano.sdakit.paylibpayment.domain.network.data.TokenWatcher
import vj.f_2

internal class AuthHeaderInterceptor(
    private val context: WelritecContext,
    private val tokenWatcher: TokenWatcher,
) : o_2 {
    override fun a(chain: f_2): w_2 {
        // The token is fetched by a suspend call, so the interceptor blocks until it is available.
        val token = o9_2.g {
            tokenWatcher.getToken(context) ?: run {
                val url = chain.C().a.i
                h2_2.a(chain.C())
                // The error carries code 3, the URL read from the chain and a fixed message, so
                // callers see which endpoint had no token.
                throw WelriTecBackendFailure.AuthError(
                    3,
                    null,
                    null,
                    url,
                    "No authorization token"
                )
            }
        }
        return chain.b(
            s_2.a_2(chain.e)
                .apply {
                    a("Authorization", token.value)
                }
                .b()
        )
    }
}
