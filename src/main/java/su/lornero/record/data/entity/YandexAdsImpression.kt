/*
 * Models an ad impression reported by the Yandex ads SDK, including a nested network record, and
 * builds it from the impression's raw JSON with Gson.
 */
package su.lornero.record.data.entity

import com.yandex.mobile.ads.common.ImpressionData
import com.google.gson.Gson

/**
 * Gson fills these fields by their exact names, so ad_unit_id and the nested keys must match the
 * JSON keys.
 */
data class YandexAdsImpression(
    val currency: String,
    val revenue: String,
    val adType: String,
    val ad_unit_id: String,
    val network: Network
) {
    data class Network(
        val name: String,
        val adapter: String,
        val ad_unit_id: String
    )

    companion object {
        // Parses the raw JSON of the impression; returns null if it cannot be parsed
        fun fromImpressionData(impressionData: ImpressionData): YandexAdsImpression? {
            return try {
                Gson().fromJson(impressionData.rawData, YandexAdsImpression::class.java)
            } catch (e: Throwable) {
                null
            }
        }
    }
}
