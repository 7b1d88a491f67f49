package su.lornero.mediabricks.favorites

import androidx.lifecycle.a0_2
import favorites.dao.FavoritesDao

class FavoriteModel(private val dao: FavoritesDao) {

    suspend fun isFavorite(track: FavoriteTrack) =
        dao.countFavorites(track.artist, track.title) > 0

    /**
     * The observed count becomes a Boolean that stays true while any row with this artist and
     * title exists.
     */
    fun isFavoriteLiveData(track: FavoriteTrack) =
        a0_2.a(dao.observeFavorite(track.artist, track.title)) {
            it > 0
        }

}
