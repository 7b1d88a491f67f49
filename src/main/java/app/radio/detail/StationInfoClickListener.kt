/*
 * If the host activity implements MediaItemListener, opens the fragment's station through the
 * default item-display helper, with click analytics and two null arguments; otherwise the click
 * does nothing.
 */
package app.radio.detail

import android.view.View
import app.media2.MediaItemListener
import analytics.AnalyticsParams
import su.lornero.record.detail.RadioDetailFragment

internal class StationInfoClickListener(
        private val fragment: RadioDetailFragment
): View.OnClickListener {
    override fun onClick(view: View) {
        (fragment.activity as? MediaItemListener)?.let { listener ->
            MediaItemListener.Defaults.showItemWithDefaults(
                    listener, fragment.station, null, null,
                    AnalyticsParams.clickParams, 4
            )
        }
    }
}
