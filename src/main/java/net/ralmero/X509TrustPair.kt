/*
 * Pairs an X509 trust manager with Android's X509TrustManagerExtensions so both travel together.
 */
package net.ralmero

import android.net.http.X509TrustManagerExtensions
import javax.net.ssl.X509TrustManager

data class X509TrustPair(
    val trustManager: X509TrustManager,
    val trustExtensions: X509TrustManagerExtensions
)
