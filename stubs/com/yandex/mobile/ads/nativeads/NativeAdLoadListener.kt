// Stand-in for the Yandex Mobile Ads SDK's load callback (com.yandex.mobile.ads.nativeads.NativeAdLoadListener);
// the SDK is not served by the registry.
package com.yandex.mobile.ads.nativeads

import com.yandex.mobile.ads.common.AdRequestError

interface NativeAdLoadListener {
    fun onAdLoaded(nativeAd: NativeAd)
    fun onAdFailedToLoad(error: AdRequestError)
}
