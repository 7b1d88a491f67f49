// Stand-in for the Yandex Mobile Ads SDK's request (com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration);
// the SDK is not served by the registry.
package com.yandex.mobile.ads.nativeads

class NativeAdRequestConfiguration private constructor(
    val adUnitId: String,
    val parameters: Map<String, String>,
) {
    class Builder(private val adUnitId: String) {
        private var parameters: Map<String, String> = emptyMap()

        fun setParameters(parameters: Map<String, String>) = apply { this.parameters = parameters }

        fun build() = NativeAdRequestConfiguration(adUnitId, parameters)
    }
}
