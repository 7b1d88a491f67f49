/*
 * Checks whether a track is favorited by matching its artist and title through the DAO, either
 * once or as observed LiveData.
 */
package su.lornero.mediabricks.favorites

import androidx.lifecycle.map
import favorites.dao.FavoritesDao

class FavoriteModel(val dao: FavoritesDao) {

    suspend fun isFavorite(track: FavoriteTrack) =
        dao.countFavorites(track.artist, track.title) > 0

    fun isFavoriteLiveData(track: FavoriteTrack) =
        dao.observeFavorite(track.artist, track.title).map {
            it > 0
        }

}
