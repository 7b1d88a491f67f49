/*
 * Starts a station from a row tap by passing it to onPlay, with every station in the adapter's
 * current list, in list order, as the queue.
 */
package app.ads.adapter

import android.view.View
import su.lornero.record.data.entity.Station

class StationPlayClickListener(private val adapter: StationAdapter, private val station: Station) : View.OnClickListener {
    override fun onClick(view: View) {
        val queue = adapter.currentList.map { it.station }.toTypedArray()
        adapter.listener.onPlay(station, queue)
    }
}
