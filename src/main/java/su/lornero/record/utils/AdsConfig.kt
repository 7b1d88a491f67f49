package su.lornero.record.utils

import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.yandex.mobile.ads.nativeads.NativeAd

/**
 * What the ads header of the station list shows: nothing, or one ad of AdMob or Yandex, whose
 * native ad is null until it has loaded.
 */
sealed class AdsConfig

object NoAdConfig : AdsConfig()

data class AdmobConfig(val nativeAd: UnifiedNativeAd?) : AdsConfig()

data class YaAdConfig(val nativeAd: NativeAd?) : AdsConfig()
