// Stand-in for the Yandex Mobile Ads SDK's entry point (com.yandex.mobile.ads.common.MobileAds);
// the SDK is not served by the registry. Initialising succeeds at once; no ad is ever loaded.
package com.yandex.mobile.ads.common

import android.content.Context

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, listener: InitializationListener) {
        listener.onInitializationCompleted()
    }
}
