/*
 * Logs each call under the tag "PaymentOkHttp", starting every line with the marker h2_2.a gives
 * for the request. It writes an outgoing line and the request body size if there is a body. It
 * writes a failure line when chain.b throws IOException. Otherwise it writes a returning line and
 * the response body size. The response itself is returned.
 */
package ru.melrano.sdakit.paylibpayment.domain.network.data.interceptor

import com.google.android.gms.internal.ads.h2_2
import java.io.IOException
import logging.LoggerFactory
import qj.o_2
import qj.w_2
import vj.f_2

internal class PaymentHttpLoggingInterceptor(
    loggerFactory: LoggerFactory
) : o_2 {

    private val logger = loggerFactory.get("PaymentOkHttp")

    override fun a(chain: f_2): w_2 {
        val request = chain.e

        log { "--> [${h2_2.a(request)}] ${request.b} ${request.a}" }

        request.d?.also { requestBody ->
            val buffer = ck.c_2().apply { requestBody.c(this) }
            log { "--> [${h2_2.a(request)}] (${buffer.c}-byte body)" }
        }

        val response = try {
            chain.b(request)
        } catch (e: IOException) {
            log {
                "<-- [${h2_2.a(request)}] HTTP FAILED: $e"
            }
            // Rethrowing keeps the failure with the caller; the log line only records it.
            throw e
        }

        log {
            "<-- [${h2_2.a(request)}] ${request.b} ${request.a} ${response.e} ${response.d}"
        }

        response.h?.also { responseBody ->
            responseBody.c().let { source ->
                // Buffer the whole body, then log its size so the caller can still read it.
                source.Y(Long.MAX_VALUE)
                log {
                    val bufferCopy = source.s().clone()
                    "<-- [${h2_2.a(request)}] (${bufferCopy.c}-byte body)"
                }
            }
        }

        return response
    }

    /**
     * The builder is handed on as a lambda, so each message string is built inside logger.log
     * rather than at the call site.
     */
    private fun log(lambda: () -> String) {
        logger.log { lambda() }
    }
}
