/*
 * Toggles a station's favourite status. It calls removal when the bound item is marked favourite
 * and addition otherwise, using the flag captured when the row was bound.
 */
package app.ads.adapter

import android.view.View
import su.lornero.record.data.entity.Station
import su.lornero.record.data.entity.StationWithGenres

class StationFavoriteClickListener(
    private val adapter: StationAdapter,
    private val item: StationWithGenres,
    private val station: Station
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (item.isFavorite) adapter.listener.onRemoveFromFavorites(station)
        else adapter.listener.onAddToFavorites(station)
    }
}
