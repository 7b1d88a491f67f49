/*
 * Any click on the bound view asks the history adapter's callback to refresh, whichever view was
 * clicked.
 */
package app.radio.detail

import android.view.View
import su.lornero.record.detail.HistoryAdapter

internal class HistoryAdapterClickListener(
        private val adapter: HistoryAdapter) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.callback.onRefresh()
    }

}
