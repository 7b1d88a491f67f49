/*
 * Receives native ad load results for the RadiosFragment passed in; the loaded and failed
 * callbacks both have empty bodies, so neither result reaches the fragment through this class.
 */
package radios.ui;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener;

import su.lornero.record.radios.RadiosFragment;

public final class AdLoadListener implements NativeAdLoadListener {

    public final RadiosFragment fragment;

    public AdLoadListener(RadiosFragment radiosFragment) {
        this.fragment = radiosFragment;
    }

    @Override
    public final void onAdFailedToLoad(AdRequestError error) {
    }

    @Override
    public final void onAdLoaded(NativeAd nativeAd) {
    }
}
