/*
 * Declares the Room data-access contract for the station catalogue. Writes replace on conflict.
 * Reads return either LiveData that Room refreshes on table changes or one-shot suspend results. A
 * separate stationsorder table can override each station's own sort. replaceAllFromResponse, the
 * only method with a body, swaps the whole catalogue from a network response by calling the delete
 * and insert methods in a fixed order within one transaction.
 */
package station.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import su.lornero.record.data.entity.Genre
import su.lornero.record.data.entity.Station
import su.lornero.record.data.entity.StationGenreCrossRef
import su.lornero.record.data.entity.StationWithGenres
import su.lornero.record.data.entity.StationsOrder
import su.lornero.record.network.response.StationsResponse

/**
 * StationDaoImpl, in the form Room generates, gives every abstract method its body and runs the
 * open method below inside one transaction.
 */
@Dao
abstract class StationDao {

    // CRUD-операции

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertCrossRefs(refs: ArrayList<StationGenreCrossRef>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertStations(stations: ArrayList<Station>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun updateStationsOrder(stations: List<StationsOrder>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertGenres(genres: ArrayList<Genre>)

    /**
     * IFNULL lets a stationsorder weight take the place of a station's own sort: a station with
     * sort 10 and weight -3 comes back with sort -3, ahead of one with sort 0 and no weight.
     */
    @Transaction
    @Query("SELECT IFNULL(weight, station.sort) as sort, station.is_new, station.id, station.prefix, station.title, station.tooltip, station.icon_fill_white, station.stream_64, station.stream_128, station.stream_320, station.stream_hls FROM station LEFT JOIN stationsorder ON station.id = stationsorder.id ORDER BY sort")
    abstract fun observeAllStations(): LiveData<List<StationWithGenres>>

    @Transaction
    @Query("SELECT IFNULL(weight, station.sort) as sort, station.is_new, station.id, station.prefix, station.title, station.tooltip, station.icon_fill_white, station.stream_64, station.stream_128, station.stream_320, station.stream_hls FROM station LEFT JOIN stationsorder ON station.id = stationsorder.id ORDER BY sort")
    abstract suspend fun getStationsWithGenres(): List<StationWithGenres>

    @Transaction
    @Query("SELECT * FROM station WHERE id=:id")
    abstract fun observeStationById(id: Int): LiveData<StationWithGenres>

    /**
     * The comparison yields 1 only for id 290, so descending order puts that genre first; the rest
     * follow in no defined order.
     */
    @Query("SELECT * FROM genre order by (`id` = 290) desc")
    abstract fun observeGenres(): LiveData<List<Genre>>

    /**
     * Matches titles that contain text anywhere; a % or _ inside text acts as a wildcard rather
     * than a literal character.
     */
    @Transaction
    @Query("SELECT * FROM station WHERE title LIKE '%' || :text || '%'")
    abstract fun searchStations(text: String?): LiveData<List<StationWithGenres>>

    // Операции удаления всех структур
    @Query("DELETE FROM StationGenreCrossRef")
    abstract fun deleteAllCrossRefs()

    @Query("DELETE FROM Station")
    abstract fun deleteAllStations()

    @Query("DELETE FROM Genre")
    abstract fun deleteAllGenres()

    /**
     * Writes a weight one below the smallest weight or stored sort, so the station sorts first:
     * with sorts 1 to 5 and one existing weight 0, the new weight is -1.
     */
    @Query("REPLACE INTO stationsorder (weight, id) VALUES ((SELECT MIN(sort)-1 FROM (SELECT weight as sort FROM stationsorder UNION  SELECT sort FROM station)), :id)")
    abstract suspend fun moveStationToTop(id: Int): Unit

    // Объединённая функция: заполнение всех структур в одной транзакции
    @Transaction
    open fun replaceAllFromResponse(response: StationsResponse) {
        // Удаляем кросс-референсы (ссылки)
        deleteAllCrossRefs()

        // Вставляем кросс-референсы
        val refs = response.stations.flatMap { station ->
            station.genre.map { genre ->
                StationGenreCrossRef(station.id, genre.id)
            }
        }
        insertCrossRefs(ArrayList(refs))

        // Заменяем все станции
        deleteAllStations()
        val stations = response.stations.map { Station.fromResponse(it) }
        insertStations(ArrayList(stations))

        // Заменяем все жанры и теги
        deleteAllGenres()
        // Genres and tags share the Genre table and differ only by type; tags are written last, so
        // where a tag and a genre conflict, the tag row is the one kept.
        val genres = response.genre.map { it.copy(type = "GENRE") }
        insertGenres(ArrayList(genres))
        val tags = response.tags.map { it.copy(type = "TAG") }
        insertGenres(ArrayList(tags))
    }
}
