/*
 * Listens for ad load results on behalf of one RadiosFragment, which it keeps for its own
 * lifetime; on failure it sets NoAdConfig.INSTANCE as the ads config of that fragment's header
 * adapter, and no retry is made.
 */
package radios.ui;

import com.google.android.gms.ads.AdListener;

import su.lornero.record.radios.RadiosFragment;
import su.lornero.record.utils.NoAdConfig;

public final class AdLoadFailureListener extends AdListener {

    public final RadiosFragment fragment;

    public AdLoadFailureListener(RadiosFragment radiosFragment) {
        fragment = radiosFragment;
    }

    /**
     * Ignores the error and hides the ads header (NoAdConfig).
     */
    @Override
    public final void onAdFailedToLoad(int errorCode) {
        fragment.getHeaderAdapter().setAdsConfig(NoAdConfig.INSTANCE);
    }
}
