// Stand-in for the Yandex Mobile Ads SDK's native ad event callbacks
// (com.yandex.mobile.ads.nativeads.NativeAdEventListener); the SDK is not served by the registry.
package com.yandex.mobile.ads.nativeads

import com.yandex.mobile.ads.common.ImpressionData

interface NativeAdEventListener {
    fun onAdClicked()
    fun onLeftApplication()
    fun onReturnedToApplication()
    fun onImpression(impressionData: ImpressionData?)
}
