// Stand-in for the Yandex Mobile Ads SDK's loader (com.yandex.mobile.ads.nativeads.NativeAdLoader);
// the SDK is not served by the registry. No ad is ever loaded: each request ends with "no fill",
// reported on the main thread as the SDK reports its results.
package com.yandex.mobile.ads.nativeads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.yandex.mobile.ads.common.AdRequestError

class NativeAdLoader(context: Context) {
    private val handler = Handler(Looper.getMainLooper())
    private var listener: NativeAdLoadListener? = null

    fun setNativeAdLoadListener(listener: NativeAdLoadListener?) {
        this.listener = listener
    }

    fun loadAd(configuration: NativeAdRequestConfiguration) {
        handler.post {
            listener?.onAdFailedToLoad(AdRequestError(AdRequestError.CODE_NO_FILL, "No ad for ${configuration.adUnitId}"))
        }
    }
}
