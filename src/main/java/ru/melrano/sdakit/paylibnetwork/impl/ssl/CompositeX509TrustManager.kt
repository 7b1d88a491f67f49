/*
 * Merges the platform default trust store and a key store built from supplied certificate strings
 * into one X509TrustManager. The constructor collects up to two delegates, the system one first
 * and then the custom one, and pairs each with an X509TrustManagerExtensions wrapper. Every check
 * tries the delegates in list order and returns on the first success. Each CertificateException
 * from a delegate is swallowed, and a new one is thrown only when all delegates reject the chain,
 * which includes the case where the list is empty.
 */
package ru.melrano.sdakit.paylibnetwork.impl.ssl

import android.net.http.X509TrustManagerExtensions
import androidx.annotation.Keep
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import net.ralmero.X509TrustPair

class CompositeX509TrustManager(
    selfSignedCertificates: List<String>,
    includeSystemTrust: Boolean
) : X509TrustManager {

    // Tried in order; the first one that accepts a chain wins
    val trustManagers: ArrayList<X509TrustPair>

    init {
        val systemTrustManagers = ArrayList<X509TrustManager>()

        if (includeSystemTrust) {
            // A null key store makes the factory use the platform default trust anchors, and a
            // failed lookup adds nothing.
            findX509TrustManager(null)?.let { systemTrustManagers.add(it) }
        }

        if (selfSignedCertificates.isNotEmpty()) {

            val caCert = CertificateFactory
                .getInstance("X.509")

            val caCerts = selfSignedCertificates.map {
                // Each string is encoded as UTF-8 and parsed as a single certificate, and a
                // malformed entry throws CertificateException out of the constructor.
                it.toByteArray().inputStream().use { inputStream ->
                    caCert.generateCertificate(inputStream)
                }
            }

            val caStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply {
                // Loading with a null stream and a null password yields an empty in-memory store.
                load(null, null)
            }

            // Aliases are the list index followed by "ca", so two certificates become "0ca" and
            // "1ca" and no entry overwrites another.
            caCerts.forEachIndexed { index: Int, it: Certificate ->
                caStore.setCertificateEntry("${index}ca", it)
            }

            findX509TrustManager(caStore)?.let { systemTrustManagers.add(it) }
        }

        trustManagers = ArrayList(systemTrustManagers.map {
            val trustPair =
                X509TrustPair(
                    it,
                    X509TrustManagerExtensions(it)
                )
            trustPair
        })
    }

    override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) {
        for (trustManager in trustManagers) {
            try {
                return trustManager.trustManager.checkClientTrusted(chain, authType)
            } catch (e: CertificateException) {
            }
        }

        throw CertificateException("None of the TrustManagers trust this certificate chain")
    }

    @Keep
    fun checkServerTrusted(
        chain: Array<out X509Certificate>,
        authType: String,
        host: String
    ): List<X509Certificate> {
        for (trustManager in trustManagers) {
            try {
                // This overload passes the host through the extensions wrapper and returns the
                // validated chain from the first delegate that accepts it.
                return trustManager.trustExtensions.checkServerTrusted(chain, authType, host)
            } catch (e: CertificateException) {
            }
        }

        throw CertificateException("None of the TrustManagers trust this certificate chain")
    }

    override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) {
        for (trustManager in trustManagers) {
            try {
                return trustManager.trustManager.checkServerTrusted(chain, authType)
            } catch (e: CertificateException) {
            }
        }
        throw CertificateException("None of the TrustManagers trust this certificate chain")
    }

    /**
     * Concatenates the accepted issuers of every delegate in order, without removing duplicates,
     * and returns an empty array when there are no delegates.
     */
    override fun getAcceptedIssuers(): Array<X509Certificate> {
        val certificates = ArrayList<X509Certificate>()
        for (trustManager in trustManagers) {
            certificates.addAll(
                trustManager.trustManager.acceptedIssuers.toList()
            )
        }

        return certificates.toTypedArray()
    }


    companion object {
        @JvmStatic
        fun findX509TrustManager(store: KeyStore?) =
            try {
                TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm())
                    .apply {
                        init(store)
                    }.trustManagers
                    .filterIsInstance<X509TrustManager>()
                    .firstOrNull()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
                null
            } catch (e: KeyStoreException) {
                e.printStackTrace()
                null
            }
    }
}
