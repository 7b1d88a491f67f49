/*
 * Listens for native ad clicks, impressions and leaving or returning to the app; each callback has
 * an empty body, so none changes any state.
 */
package radios.ui;

import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.nativeads.NativeAdEventListener;

public final class AdEventListener implements NativeAdEventListener {
    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onImpression(ImpressionData impressionData) {
    }

    @Override
    public final void onLeftApplication() {
    }

    @Override
    public final void onReturnedToApplication() {
    }
}
