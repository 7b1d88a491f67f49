// Stand-in for the Yandex Mobile Ads SDK's impression data (com.yandex.mobile.ads.common.ImpressionData);
// the SDK is not served by the registry.
package com.yandex.mobile.ads.common

interface ImpressionData {
    /** The impression as the SDK's raw JSON. */
    val rawData: String
}
