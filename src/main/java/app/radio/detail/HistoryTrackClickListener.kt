/*
 * A tap on a history track hands that track and a snapshot copy of the adapter's current items to
 * the adapter's callback.
 */
package app.radio.detail

import android.view.View
import su.lornero.record.data.entity.HistoryTrack
import su.lornero.record.detail.HistoryAdapter

internal class HistoryTrackClickListener(
        private val adapter: HistoryAdapter,
        private val track: HistoryTrack
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.callback.onItemsLoaded(track, ArrayList(adapter.items))
    }

}
