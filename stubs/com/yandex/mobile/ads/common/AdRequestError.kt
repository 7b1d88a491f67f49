// Stand-in for the Yandex Mobile Ads SDK's load error (com.yandex.mobile.ads.common.AdRequestError);
// the SDK is not served by the registry.
package com.yandex.mobile.ads.common

class AdRequestError(val code: Int, val description: String) {
    companion object {
        /** The SDK's code for a request that found no ad to show. */
        const val CODE_NO_FILL = 4
    }
}
