/*
 * Room generates the SQL calls from these annotations; the suspend methods run away from the
 * caller's thread, while observeAll returns LiveData that Room refreshes when the table changes.
 */
package su.lornero.favs

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * The favourite marks of stations and podcasts (table StationsFavorite), keyed by
 * [Favoritable.favoriteTag].
 */
@Dao
interface FavoriteDao {
    /**
     * Because id is the primary key, the result is only ever 0 or 1.
     */
    @Query("SELECT COUNT(*) FROM StationsFavorite WHERE id = :tag")
    suspend fun count(tag: String): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(favorite: Favorite)

    @Query("DELETE FROM StationsFavorite WHERE id = :tag")
    suspend fun delete(tag: String)

    @Query("SELECT * FROM StationsFavorite")
    fun observeAll(): LiveData<List<Favorite>>
}
