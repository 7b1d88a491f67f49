/*
 * A plain click opens a history track's details through the adapter callback, tagged with click
 * analytics parameters rather than the long-click ones.
 */
package app.radio.detail

import android.view.View
import analytics.AnalyticsParams
import su.lornero.record.data.entity.HistoryTrack
import su.lornero.record.detail.HistoryAdapter

internal class HistoryTrackMapClickListener(
        private val adapter: HistoryAdapter,
        private val track: HistoryTrack)
    : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.callback.onItemDetails(track, AnalyticsParams.clickParams)
    }

}
