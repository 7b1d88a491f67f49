/*
 * Builds the station list for a radio list screen by chaining LiveData. Repository stations are
 * sorted by the selected sort, or replaced by search results when the query is not blank. They are
 * then joined with current tracks and filtered by the selected genre. Genre and sort choices are
 * saved to preferences and restored when the view model is created. The lazy properties only
 * subscribe to their sources when first read, and orderChanged writes the list positions back to
 * the DAO.
 */
package su.lornero.record.radios

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.prefs.AndroidPrefs
import app.prefs.TtlPreferences
import radios.ui.StationTitleComparator
import su.lornero.bricks.data.Resource
import su.lornero.bricks.utils.CombinedLiveData
import su.lornero.record.data.entity.Genre
import su.lornero.record.data.entity.StationWithGenres
import su.lornero.record.data.entity.StationsOrder
import su.lornero.record.data.repository.CurrentTrackRepository
import su.lornero.record.data.repository.StationsRepository
import su.lornero.record.promo.PromoRepository

class RadioListViewModel(
    private val stationsRepository: StationsRepository,
    private val currentTrackRepository: CurrentTrackRepository,
    val promoRepository: PromoRepository,
    val simpleStorage: AndroidPrefs
) : ViewModel() {

    private val stationsLiveData = lazy { stationsRepository.getStations() }
    /**
     * This reads selectedSort, which is initialized later in the constructor, so it must not be
     * evaluated during construction.
     */
    private val sortedStationsLiveData = lazy {
        CombinedLiveData(stationsLiveData.value, selectedSort) { data, sort ->
            if (data?.status == Resource.Status.SUCCESS && sort != null) {
                data.copy(data = when (sort) {
                    // A SUCCESS resource is expected to carry data here, because a null list would
                    // throw.
                    Sort.DEFAULT -> data.data!!
                    Sort.AZ -> data.data!!.sortedWith(StationTitleComparator())
                })
            } else {
                data
            }
        }
    }

    val searchQuery = MutableLiveData("")
    val selectedGenreId = MutableLiveData(simpleStorage.getInt2("LAST_GENRE", Genre.DEFAULT.id))
    val selectedSortId = MutableLiveData(simpleStorage.getInt2("LAST_SORT", 0))

    val stations: Lazy<LiveData<Resource<List<StationWithGenres>?>>> = lazy {
        // A blank query uses the sorted list; any other query uses repository search results,
        // which skip the selected sort.
        val searched = searchQuery.switchMap { searchQuery ->
            if (searchQuery!!.isBlank()) {
                sortedStationsLiveData.value
            } else {
                stationsRepository.searchStations(searchQuery)
            }
        }
        val input = CombinedLiveData(searched, currentTrackRepository.mainLiveData) { data, currentTracks ->
            if (currentTracks?.status == Resource.Status.SUCCESS && data?.status == Resource.Status.SUCCESS) {
                val tracks = currentTracks.data!!
                data.copy(data = data.data!!.map {
                    // This changes each station in place, setting its track from the
                    // current-tracks data keyed by station id.
                    it.apply { station.track = tracks[it.station.id] }
                })
            } else
                data
        }

        // Every status other than SUCCESS, including errors, is emitted as LOADING with an empty
        // list.
        CombinedLiveData(input, selectedGenre.value) { data, genre ->
            if (data?.status == Resource.Status.SUCCESS) {
                Resource(data.status, data.data
                    ?.filter { it.getGenres().contains(genre) }
                    // copy every item so that the resulting list holds new instances
                    ?.map {
                        it.copy(station = it.station.copy().apply {
                            // The track is assigned again after copy() so the new instance keeps
                            // the current track.
                            track = it.station.track
                        })
                    },
                    data.message
                )
            } else {
                Resource(Resource.Status.LOADING, emptyList())
            }
        }
    }

    val genres = lazy {
        stationsRepository.dao.observeGenres().map {
            it.toMutableList().apply {
                // Default and Favorites are added only when the DAO returned genres, so [Rock]
                // becomes [Default, Favorites, Rock] and an empty list stays empty.
                if (isNotEmpty()) {
                    add(0, Genre.DEFAULT)
                    add(1, Genre.FAVORITES)
                }
            }
        }
    }
    val selectedGenre: Lazy<LiveData<Genre>> = lazy {
        CombinedLiveData(genres.value, selectedGenreId) { genres, selectedGenreId ->
            genres?.firstOrNull { it.id == selectedGenreId } ?: Genre.DEFAULT
        }
    }

    val selectedSort: LiveData<Sort> = selectedSortId.map { selectedId ->
        val id = selectedId!!
        // An id that matches no Sort order falls back to Sort.DEFAULT.
        Sort.values().firstOrNull { it.order == id } ?: Sort.DEFAULT
    }

    fun selectGenre(genre: Genre) {
        // The choice is saved before the LiveData is updated, so a new view model starts with it.
        TtlPreferences.putInt(simpleStorage, "LAST_GENRE", genre.id)
        selectedGenreId.value = genre.id
    }

    fun selectSort(sort: Sort) {
        TtlPreferences.putInt(simpleStorage, "LAST_SORT", sort.order)
        selectedSortId.value = sort.order
    }

    suspend fun orderChanged(items: List<StationWithGenres>) {
        stationsRepository.dao.updateStationsOrder(items.map { it.station.id }.mapIndexed { index, stationId ->
            StationsOrder(stationId.toString(), index - 1)
        })
    }

}
