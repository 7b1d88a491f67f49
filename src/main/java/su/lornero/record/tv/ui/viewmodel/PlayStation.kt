package su.lornero.record.tv.ui.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.launch
import su.lornero.record.data.entity.Station

/**
 * Plays a station with the stations of the current index as playlist, starting from the clicked station.
 */
fun TvStationsViewModel.playStation(station: Station) {
    playStationJob?.cancel()
    playStationJob = viewModelScope.launch {
        val stationsFlow = stationsRepository.observeStations(currentIndex.value)
        // Each new list cancels any unfinished handling of the previous one and sets the playlist
        // again; the same stations again (the refresh, a favourite mark) are skipped, as setting them
        // would restart the stream.
        stationsFlow.distinctUntilChangedBy { entries -> entries.map { it.station } }.collectLatest { entries -> collectPlayStationItems(entries, station) }
    }
}
