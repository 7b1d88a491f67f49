/*
 * Serves stations from StationDao, refreshing them from the remote list through
 * performGetOperation and saving them with saveStationsResponse. Genre filtering happens in memory
 * on StationWithGenres. observeStations combines the genre and station streams, so a change in
 * either one emits a new list. getLastPlayedStation reads the last genre and station ids from
 * preferences, then looks that station up among the stations of that genre.
 */
package su.lornero.record.data.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapNotNull
import station.dao.StationDao
import io.appmetrica.analytics.AppMetrica
import app.prefs.AndroidPrefs
import app.prefs.TtlPreferences
import su.lornero.bricks.data.Resource
import su.lornero.bricks.utils.performGetOperation
import su.lornero.record.data.entity.Genre
import su.lornero.record.data.entity.Station
import su.lornero.record.data.entity.StationWithGenres
import su.lornero.record.data.remote.StationsRemote
import su.lornero.record.network.response.StationsResponse

/**
 * Репозиторий станций: данные читаются из [StationDao], обновляются из [StationsRemote].
 */
class StationsRepository(
    private val remote: StationsRemote,
    val dao: StationDao,
    private val simpleStorage: AndroidPrefs,
    val context: Context,
) {

    fun getStations(): LiveData<Resource<List<StationWithGenres>?>> {
        return performGetOperation(
            { dao.observeAllStations() },
            { remote.getList() },
            ::saveStationsResponse,
        )
    }

    private fun saveStationsResponse(response: StationsResponse) {
        // Failures are reported to AppMetrica and swallowed, not thrown to performGetOperation.
        try {
            dao.replaceAllFromResponse(response)
        } catch (e: Exception) {
            AppMetrica.reportError("saveStationsResponse", e)
        }
    }

    /**
     * Loads every station with its genres and filters them in memory, so a genre id that no
     * station carries returns an empty list.
     */
    suspend fun getAllByGenreFromDB(id: Int): List<Station> {
        return dao.getStationsWithGenres()
            .filter { it.getGenres().any { genre -> genre.id == id } }
            .map { it.station }
    }

    /**
     * The stations of the genre at [genreIndex] in the genre list (as observeGenres orders it), from
     * Room, refreshed from the API as [getStations] does; an index with no genre gives none.
     */
    fun observeStations(genreIndex: Int): Flow<List<StationWithGenres>> =
        combine(dao.observeGenres().asFlow(), getStations().asFlow().mapNotNull { it.data }) { genres, stations ->
            val genre = genres.getOrNull(genreIndex)
            // combine emits only after both flows have emitted. mapNotNull drops resources without
            // data, so loading and error states emit nothing rather than an empty list.
            stations.filter { station -> station.getGenres().any { it.id == genre?.id } }
        }

    fun searchStations(searchString: String): LiveData<Resource<List<StationWithGenres>?>> {
        // Passing null for both the remote call and the save step makes search read the DAO only,
        // with no network refresh.
        return performGetOperation<List<StationWithGenres>, StationsResponse>({ dao.searchStations(searchString) }, null, null)
    }

    suspend fun getLastPlayedStation(): Station? {
        // Falls back to Genre.DEFAULT when no genre was stored.
        val lastGenreId = simpleStorage.getInt2("LAST_GENRE", Genre.DEFAULT.id)
        val mediaId = TtlPreferences.readLastStationId(simpleStorage)

        var stations = getAllByGenreFromDB(lastGenreId)
        // The default genre is queried only when the stored genre has no stations and is not
        // already the default.
        if (stations.isEmpty() && lastGenreId != Genre.DEFAULT.id) {
            stations = getAllByGenreFromDB(Genre.DEFAULT.id)
        }


        // Returns null when the stored station id is not among the chosen genre's stations.
        return stations.firstOrNull { it.mediaId == mediaId }
    }
}
