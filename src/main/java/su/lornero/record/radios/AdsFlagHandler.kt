package su.lornero.record.radios

import adconfig.AdmobConfig
import adconfig.NoAdConfig
import adconfig.YaAdConfig
import android.os.RemoteException
import com.google.android.gms.internal.ads.i30
import com.google.android.gms.internal.ads.zzbhk
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration
import i9.d_2
import i9.e_2
import o9.p3_2
import s9.l_2
import su.lornero.record.flags.Flag
import radios.ui.AdLoadListener
import ui.AdmobAdListener

private fun RadiosFragment.onAdsFlagChanged(enabled: Boolean) {
  // Only the first true case runs: an enabled argument wins over both ad flags, and AdMob wins
  // over Yandex.
  when {
    // A true argument switches the list to NoAdConfig.
    enabled -> {
      theAdapter.adsConfig = NoAdConfig
    }

    Flag.adsEnabled.value -> {
      // An existing ad config is kept; only the no-ads config is replaced.
      if (theAdapter.adsConfig == NoAdConfig) {
        theAdapter.adsConfig = AdmobConfig(null)
      }
      val builder = d_2.a_2(requireContext(), "YOUR_ADMOB_AD_UNIT_ID")
      val builderDelegate = builder.b
      // Each setting gets its own try, so one RemoteException does not skip the rest; failures are
      // only logged.
      try {
        builderDelegate.J4(i30 { unifiedNativeAd ->
          admobAdapterManager.addAd(unifiedNativeAd)
        })
      } catch (e: RemoteException) {
        l_2.h("Failed to add google native ad listener", e)
      }
      val adListener = AdmobAdListener(this)
      try {
        builderDelegate.h3(p3_2(adListener))
      } catch (e: RemoteException) {
        l_2.h("Failed to set AdListener.", e)
      }
      try {
        builderDelegate.x2(zzbhk(4, false, -1, false, 1, null, false, 0, 0, false, 0))
      } catch (e: RemoteException) {
        l_2.h("Failed to specify native ad options", e)
      }
      // The loader is built only after all three settings have been tried.
      adsHelper = builder.a()
      adsHelper?.a(e_2(e_2.a_2()))
    }

    Flag.yaAdsEnabled.value -> {
      if (theAdapter.adsConfig == NoAdConfig) {
        theAdapter.adsConfig = YaAdConfig(null)
      }
      val yaAdLoader = NativeAdLoader(requireContext())
      val yandexAdLoadListener = AdLoadListener(this)
      val parameters = mapOf("feedback_image" to "feedback_light_dots")
      val yandexRequestConfig = NativeAdRequestConfiguration.Builder("YOUR_YANDEX_AD_UNIT_ID")
        .setParameters(parameters)
        .build()
    }
  }
}
