/*
 * Opens a station's details on long press through the adapter's listener with no analytics
 * parameters. It returns true, so the long press is consumed.
 */
package app.ads.adapter

import android.view.View
import analytics.AnalyticsParams
import su.lornero.record.data.entity.Station

class StationLongClickListener(
    private val adapter: StationAdapter,
    private val station: Station,
    ) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        adapter.listener.onItemDetails(station, AnalyticsParams.noParams)
        return true
    }
}
