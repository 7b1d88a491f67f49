package su.lornero.mediabricks.favorites

import androidx.room.Database
import androidx.room.RoomDatabase
import favorites.dao.FavoritesDao

/**
 * The favourite tracks' database ("favorites", one table FavoriteTrack); Room builds
 * FavoritesDatabase_Impl for it.
 */
@Database(entities = [FavoriteTrack::class], version = 1, exportSchema = false)
abstract class FavoritesDatabase : RoomDatabase() {
    abstract fun favoritesDao(): FavoritesDao
}
