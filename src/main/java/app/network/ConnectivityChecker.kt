/*
 * Reports whether the device has a usable data connection by asking the system
 * ConnectivityManager, fetched once from the given context, about every network it currently
 * knows. An HTTP client and a request to a public 204 endpoint are also prepared here for probing.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

class ConnectivityChecker(appContext: Context) {

    private val probeConfig = ProbeConfig()

    private val connectivityHolder = ConnectivityHolder(
        appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    )

    private class ConnectivityHolder(
        val manager: ConnectivityManager
    )

    private class ProbeConfig {

        // Bounds only the connection attempt at 2500 ms; read and write timeouts keep OkHttp's
        // defaults.
        val client: OkHttpClient =
            OkHttpClient.Builder()
                .connectTimeout(2500, TimeUnit.MILLISECONDS)
                .build()

        val request: Request =
            Request.Builder()
                .url("https://clients3.google.com/generate_204")
                .build()
    }

    /**
     * True if any cellular or Wi-Fi network reports the internet capability.
     */
    @Suppress("DEPRECATION")
    fun hasValidatedNetwork(): Boolean {
        val manager = connectivityHolder.manager

        // any stops at the first matching network and yields false when the system lists no
        // networks.
        return manager.allNetworks.any { network ->
            val capabilities = manager.getNetworkCapabilities(network)

            // Capabilities can be null for a network that has already gone away; Ethernet-only or
            // VPN-only networks never match here.
            capabilities != null &&
                    (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) &&
                    capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
    }
}
