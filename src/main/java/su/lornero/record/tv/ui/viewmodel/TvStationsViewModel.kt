package su.lornero.record.tv.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import su.lornero.favs.FavoritableRepository
import su.lornero.mediaservice.MediaManager
import su.lornero.record.data.entity.Genre
import su.lornero.record.data.entity.StationWithGenres
import su.lornero.record.data.repository.StationsRepository

/**
 * The TV screen's stations: the genres, the stations of the chosen genre index, the loading flag;
 * plays a station ([playStation]) and toggles the playing station's favourite
 * ([toggleFavoriteForPlayingStation]), sending its messages to [messages].
 */
class TvStationsViewModel(
    val stationsRepository: StationsRepository,
    val mediaManager: MediaManager,
    val favorites: FavoritableRepository,
    val messages: MutableSharedFlow<String>,
) : ViewModel() {

    val genres: Flow<List<Genre>> = stationsRepository.dao.observeGenres().asFlow()
    val currentIndex = MutableStateFlow(0)
    val stations = MutableStateFlow<List<StationWithGenres>>(emptyList())
    val isLoading = MutableStateFlow(false)
    internal var analyticsLogged = false
    internal var playStationJob: Job? = null

    init {
        viewModelScope.launch {
            // A newly chosen index cancels the loading of the previous one.
            currentIndex.collectLatest { index ->
                markStationsLoading(index)
                stationsForIndex(index).collect { entries ->
                    stations.value = entries
                    markStationsLoaded(entries)
                    onStationsChanged(entries)
                }
            }
        }
    }
}
