// Stand-in for the Yandex Mobile Ads SDK's native ad (com.yandex.mobile.ads.nativeads.NativeAd); the
// SDK is not served by the registry, and the stand-in loader never delivers one.
package com.yandex.mobile.ads.nativeads

interface NativeAd {
    @Throws(NativeAdException::class)
    fun bindNativeAd(binder: NativeAdViewBinder)
}
