// Stand-in for the Yandex Mobile Ads SDK's binding error (com.yandex.mobile.ads.nativeads.NativeAdException);
// the SDK is not served by the registry.
package com.yandex.mobile.ads.nativeads

class NativeAdException(message: String) : Exception(message)
