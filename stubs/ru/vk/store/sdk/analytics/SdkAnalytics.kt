// Stand-in for the RuStore core SDK's analytics reporter (ru.vk.store.sdk.analytics), which is not
// served by any registry. On a device without the RuStore app its report finds no analytics
// service to bind to and sends nothing; this stand-in does the same.
package ru.vk.store.sdk.analytics

import android.content.Context
import sdkmeta.SdkInfo

object SdkAnalytics {
    fun report(context: Context, packageName: String, sdkInfo: SdkInfo) {
    }
}
