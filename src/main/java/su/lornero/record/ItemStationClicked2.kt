/*
 * Marks a station as a favorite through the favoritable view model.
 */
package su.lornero.record

import su.lornero.record.data.entity.Station

suspend fun MainActivity.markStationFavorite(station: Station) {
    getFavoritableViewModel().markFavorite(station)
}
