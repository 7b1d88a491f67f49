/*
 * Handles the play button by passing the tapped station and an ArrayList of all stations in the
 * adapter's current list to the listener's onItemsLoaded.
 */
package app.ads.adapter

import android.view.View
import su.lornero.record.data.entity.Station

class StationQueueClickListener(
    private val adapter: StationAdapter,
    private val station: Station,
    ) : View.OnClickListener {
    override fun onClick(view: View) {
        val queue = adapter.currentList.map { it.station }
        adapter.listener.onItemsLoaded(
            station,
            ArrayList(queue)
        )
    }
}
