/*
 * Holds a URL string with an http scheme rewritten to https, and leaves other schemes, null and
 * empty values unchanged.
 */
package io.appmetrica.analytics.networktasks.impl

import android.net.Uri

class SecureUrl(innerUrl: String?) {

    companion object {

        private fun normalizeToHttps(innerUrl: String?): String? {
            var reportUrl = innerUrl
            if (!reportUrl.isNullOrEmpty()) {
                val uri = Uri.parse(reportUrl)
                val scheme = uri.scheme
                if ("http" == scheme) {
                    reportUrl = uri.buildUpon().scheme("https").build().toString()
                }
            }
            return reportUrl
        }
    }

    val url = normalizeToHttps(innerUrl)
}
