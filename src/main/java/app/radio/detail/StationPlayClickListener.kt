/*
 * On a play click, reports a PLAY_RADIO analytics event with the station prefix, page name and
 * selected bitrate. It then asks the host activity, if it is a MediaItemListener, to load the
 * station along with a copy of the fragment's current station list.
 */
package app.radio.detail

import android.view.View
import app.media2.MediaItemListener
import su.lornero.record.analytics.Analytics
import su.lornero.record.detail.RadioDetailFragment

internal class StationPlayClickListener(
        private val fragment: RadioDetailFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The event is reported before the host check, so it is recorded even when the activity
        // cannot start playback.
        Analytics.reportEvent(
                "PLAY_RADIO", mutableMapOf(
                "STATION" to fragment.station.prefix,
                "PAGE" to "ItemDetailFragment",
                "BITRATE_EXTRA" to fragment.preferences.getBitrate().name
        )
        )

        // Send playback command
        (fragment.activity as? MediaItemListener)
                ?.onItemsLoaded(
                        fragment.station,
                        ArrayList(fragment.stations.value)
                )
    }

}
