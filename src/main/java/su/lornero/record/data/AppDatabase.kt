package su.lornero.record.data

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase
import station.dao.StationDao
import su.lornero.favs.Favorite
import su.lornero.favs.FavoriteDao
import su.lornero.record.data.entity.Genre
import su.lornero.record.data.entity.Station
import su.lornero.record.data.entity.StationGenreCrossRef
import su.lornero.record.data.entity.StationsOrder

/**
 * The stations database ("stations"): stations, their order, genres and tags, and the favourite
 * marks. Room.databaseBuilder finds its implementation, [AppDatabase_Impl], by name.
 */
@Database(
    entities = [Station::class, StationsOrder::class, Genre::class, StationGenreCrossRef::class, Favorite::class],
    version = 8,
    autoMigrations = [AutoMigration(from = 5, to = 6)],
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun stationDao(): StationDao

    abstract fun favoritableDao(): FavoriteDao
}
