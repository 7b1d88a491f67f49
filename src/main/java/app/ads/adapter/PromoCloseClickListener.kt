/*
 * Handles the promo's close button by logging a close event and then passing the promo id to the
 * adapter listener's onPromoClosed.
 */
package app.ads.adapter

import android.view.View
import su.lornero.record.analytics.Analytics
import su.lornero.record.promo.PromoEntity

class PromoCloseClickListener(
    private val promo: PromoEntity,
    private val adapter: PromoAdapter
) : View.OnClickListener {
    override fun onClick(view: View) {
        Analytics.reportEvent(
            "PROMO_CLOSE",
            null
        )
        adapter.listener.onPromoClosed(promo.id)
    }
}
