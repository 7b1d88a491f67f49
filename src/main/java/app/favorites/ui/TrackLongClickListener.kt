/*
 * Opens the pressed track's details through the adapter's listener with long-press analytics
 * params, and returns true so the long press is consumed.
 */
package app.favorites.ui

import analytics.AnalyticsParams
import android.view.View
import su.lornero.mediabricks.favorites.FavoriteTrack

class TrackLongClickListener(
    private val adapter: FavoritesAdapter,
    private val track: FavoriteTrack
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        adapter.listener.onItemDetails(track, AnalyticsParams.longPressParams)
        return true
    }
}
