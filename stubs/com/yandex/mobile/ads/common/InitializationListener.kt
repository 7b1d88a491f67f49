// Stand-in for the Yandex Mobile Ads SDK's initialization callback
// (com.yandex.mobile.ads.common.InitializationListener); the SDK is not served by the registry.
package com.yandex.mobile.ads.common

interface InitializationListener {
    fun onInitializationCompleted()
}
