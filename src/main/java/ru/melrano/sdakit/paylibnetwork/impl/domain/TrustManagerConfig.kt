/*
 * Lazily builds one X509 trust manager from the certificate strings and the system-trust flag,
 * then a TLS SSLContext that uses it. On SDK 24 and later it picks the API 24 variant, which also
 * receives the logger factory. Reading sslContext forces trustManager to be built first, and each
 * is created once, on first access.
 */
package ru.melrano.sdakit.paylibnetwork.impl.domain

import am.LoggerFactory
import android.os.Build
import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager
import ru.melrano.sdakit.paylibnetwork.impl.ssl.CompositeX509TrustManager
import ru.melrano.sdakit.paylibnetwork.impl.ssl.CompositeX509TrustManagerApi24

internal class TrustManagerConfig(
    val certificates: ArrayList<String>,
    val includeSystemTrust: Boolean,
    val loggerFactory: LoggerFactory
) {

    val trustManager: X509TrustManager by lazy {
        if (Build.VERSION.SDK_INT >= 24) {
            CompositeX509TrustManagerApi24(
                certificates,
                includeSystemTrust,
                loggerFactory
            )
        } else {
            CompositeX509TrustManager(certificates, includeSystemTrust)
        }
    }

    val sslContext: SSLContext by lazy {
        val sc = SSLContext.getInstance("TLS")
        // Null key managers mean no client certificate is offered, and a null random source
        // selects the default one.
        sc.init(null, arrayOf(trustManager), null)
        sc
    }
}
