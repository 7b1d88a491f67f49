/*
 * Long-pressing a history track opens its details through the adapter callback, tagged with
 * long-click analytics parameters, and always reports the long press as consumed.
 */
package app.radio.detail

import android.view.View
import analytics.AnalyticsParams
import su.lornero.record.data.entity.HistoryTrack
import su.lornero.record.detail.HistoryAdapter

internal class HistoryTrackLongClickListener(
        private val adapter: HistoryAdapter,
        private val track: HistoryTrack)
    : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        adapter.callback.onItemDetails(track, AnalyticsParams.longClickParams)
        return true
    }

}
