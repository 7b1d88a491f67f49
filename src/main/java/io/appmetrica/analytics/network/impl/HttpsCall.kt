/*
 * Runs one HTTPS request and returns its outcome as a Response, whether it succeeds or fails.
 * execute rejects URLs that do not open an HttpsURLConnection. configureConnection prepares the
 * connection, then execute writes the body for POST and reads the code, headers, body and error
 * body in that order. If any step throws, reading stops and the throwable is reported with
 * whatever was already read.
 */
package io.appmetrica.analytics.network.impl

import io.appmetrica.analytics.network.internal.Call
import io.appmetrica.analytics.network.internal.NetworkClient
import io.appmetrica.analytics.network.internal.Request
import io.appmetrica.analytics.network.internal.Response
import java.net.URL
import java.net.URLConnection
import javax.net.ssl.HttpsURLConnection

internal class HttpsCall(
    private val networkClient: NetworkClient,
    private val request: Request,
    private val urlHelper: UrlConnectionFactory,
) : Call {

    /**
     * This runs before anything connects, because URLConnection rejects header and setting changes
     * once connected; addRequestProperty appends values rather than replacing them.
     */
    private fun configureConnection(connection: HttpsURLConnection) {
        for ((key, value) in request.headers) {
            connection.addRequestProperty(key, value)
        }

        // Each optional client setting is applied only when it is non-null, so unset ones keep the
        // connection defaults.
        networkClient.readTimeout?.let { connection.readTimeout = it }
        networkClient.connectTimeout?.let { connection.connectTimeout = it }
        networkClient.useCaches?.let { connection.useCaches = it }
        networkClient.instanceFollowRedirects?.let { connection.instanceFollowRedirects = it }
        connection.requestMethod = request.method

        networkClient.sslSocketFactory?.let { connection.sslSocketFactory = it }
    }

    override fun execute(): Response {
        val connection: URLConnection = try {
            URL(request.url).openConnection()
        } catch (t: Throwable) {
            // A malformed URL or a failure to open yields a Response holding only the throwable,
            // and there is no connection to disconnect.
            return Response(t)
        }
        if (connection !is HttpsURLConnection) {
            return Response(
               IllegalArgumentException("Connection created for ${request.url} does not represent https connection")
            )
        }

        // Whatever was read before a failure is still reported together with the error
        var isCompleted = false
        var responseCode = 0
        var headers: Map<String, List<String>>? = null
        var responseData = ByteArray(0)
        var errorResponseData = ByteArray(0)
        var error: Throwable? = null
        try {
            configureConnection(connection)

            // doOutput must be true before outputStream is requested, and use closes the stream
            // once the body is written.
            if (request.method == "POST") {
                connection.doOutput = true
                connection.outputStream?.use { outputStream ->
                    outputStream.write(request.body)
                    outputStream.flush()
                }
            }

            responseCode = connection.responseCode
            headers = connection.headerFields
            // The streams are passed as lambdas so readLimitedBytes opens them itself, with
            // maxResponseSize as the limit.
            responseData = readLimitedBytes(networkClient.maxResponseSize) { connection.inputStream }
            errorResponseData = readLimitedBytes(networkClient.maxResponseSize) { connection.errorStream }
            isCompleted = true
        } catch (t: Throwable) {
            error = t
        }
        try {
            // Disconnect failures are swallowed so they cannot replace the Response built from the
            // exchange.
            connection.disconnect()
        } catch (ignored: Throwable) {
        }
        return Response(isCompleted, responseCode, responseData, errorResponseData, headers, error)
    }
}
