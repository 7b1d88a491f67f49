/*
 * Handles a tap on the promo's action button. It logs an interaction, opens the promo's URL with
 * an ACTION_VIEW intent, and then closes the promo if it is closeable.
 */
package app.ads.adapter

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import su.lornero.record.analytics.Analytics
import su.lornero.record.promo.PromoEntity

class PromoButtonClickListener(
    private val promo: PromoEntity,
    private val adapter: PromoAdapter
) : View.OnClickListener {
    override fun onClick(view: View) {
        Analytics.reportEvent(
            "PROMO_INTERACTED",
            null
        )
        try {
            view.context.startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(promo.button_url)
                )
            )
        } catch (e: ActivityNotFoundException) {
            // If no app can open the URL, it returns here, so the promo stays shown, although the
            // event was already logged.
            return
        }
        if (promo.closeable) adapter.listener.onPromoClosed(promo.id)
    }
}
