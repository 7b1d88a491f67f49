package su.lornero.favs

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The favourite mark of a station or podcast: one row of the StationsFavorite table
 * (id TEXT primary key = [Favoritable.favoriteTag], favorite INTEGER).
 */
@Entity(tableName = "StationsFavorite")
data class Favorite(
    @PrimaryKey @ColumnInfo(name = "id") val tag: String,
    @ColumnInfo(name = "favorite") val isMarked: Boolean
)
