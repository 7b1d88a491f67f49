package su.lornero.record.tv.ui.viewmodel

import androidx.lifecycle.viewModelScope
import catalog.Station
import flows.MappedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import su.lornero.record.domain.stations.StationQueries

/**
 * Plays a station with the stations of the current index as playlist, starting from the clicked station.
 */
fun TvStationsViewModel.playStation(station: Station) {
    viewModelScope.launch {
        val stationsFlow = StationQueries.observeStations(source, currentIndex.value.toInt(), 1)
        // Each new list cancels any unfinished handling of the previous one and sets the playlist
        // again.
        MappedFlow(stationsFlow, 3).collectLatest { entries -> collectPlayStationItems(entries, station) }
    }
}
