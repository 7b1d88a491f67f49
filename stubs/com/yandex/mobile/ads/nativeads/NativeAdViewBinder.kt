// Stand-in for the Yandex Mobile Ads SDK's view binder (com.yandex.mobile.ads.nativeads.NativeAdViewBinder);
// the SDK is not served by the registry. It holds the views an ad's assets go into.
package com.yandex.mobile.ads.nativeads

import android.view.View

class NativeAdViewBinder private constructor(val nativeAdView: View, val assetViews: Map<String, View>) {

    class Builder(private val nativeAdView: View) {
        private val assetViews = mutableMapOf<String, View>()

        fun setBodyView(view: View) = apply { assetViews["body"] = view }
        fun setMediaView(view: View) = apply { assetViews["media"] = view }
        fun setCallToActionView(view: View) = apply { assetViews["call_to_action"] = view }
        fun setTitleView(view: View) = apply { assetViews["title"] = view }
        fun setSponsoredView(view: View) = apply { assetViews["sponsored"] = view }
        fun setWarningView(view: View) = apply { assetViews["warning"] = view }
        fun setIconView(view: View) = apply { assetViews["icon"] = view }
        fun setFeedbackView(view: View) = apply { assetViews["feedback"] = view }
        fun setDomainView(view: View) = apply { assetViews["domain"] = view }
        fun setPriceView(view: View) = apply { assetViews["price"] = view }

        fun build() = NativeAdViewBinder(nativeAdView, assetViews)
    }
}
