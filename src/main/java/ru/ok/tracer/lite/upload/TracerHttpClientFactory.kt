/*
 * Builds a TracerHttpClient from the holder's context. Its user agent names the SDK version, the
 * library, the host app package and the system http.agent property, and falls back to a fixed
 * placeholder when that property is absent.
 */
package ru.ok.tracer.lite.upload

import http.TracerHttpClient

private class TracerHttpClientFactory(
    private val holder: TracerLiteHttpClientHolder
) : () -> TracerHttpClient {

    override fun invoke(): TracerHttpClient {
        val context = holder.context
        val appPkg = context.packageName
        val userAgent = buildString {
            append("TracerSDK/")
                .append("1.2.1")
                .append(" Lib/")
                .append("ru.rustore.sdk.pay")
                .append(" App/")
                .append(appPkg)
                .append(" ")
                .append(System.getProperty("http.agent")
                    ?: "Dalvik/Unknown (Linux; U; Android Unknown; Device Unknown Build/Unknown)"
                )
        }
        return TracerHttpClient(context, userAgent)
    }
}
