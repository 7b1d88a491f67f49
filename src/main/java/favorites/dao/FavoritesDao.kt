package favorites.dao

import androidx.lifecycle.LiveData
import su.lornero.mediabricks.favorites.FavoriteTrack

/**
 * The three suspend methods are suspending calls; the other two return LiveData.
 */
interface FavoritesDao {

    fun observeFavorite(artist: String, title: String): LiveData<Int>

    fun getAll(): LiveData<List<FavoriteTrack>>

    suspend fun addFavorite(favorite: FavoriteTrack)

    suspend fun removeFavorite(artist: String, title: String)

    suspend fun countFavorites(artist: String, title: String): Int
}
