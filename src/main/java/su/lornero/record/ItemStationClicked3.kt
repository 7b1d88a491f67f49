/*
 * Removes a station from favorites through the favoritable view model.
 */
package su.lornero.record

import su.lornero.record.data.entity.Station

suspend fun MainActivity.unmarkStationFavorite(station: Station) {
    getFavoritableViewModel().unmarkFavorite(station)
}
