package su.lornero.record.tv.ui.viewmodel

import catalog.StationEntry
import kotlinx.coroutines.flow.Flow
import su.lornero.record.domain.stations.StationQueries

/**
 * Emits the station entries for [index].
 */
fun TvStationsViewModel.stationsForIndex(index: Int): Flow<List<StationEntry>> {
    // Same arguments as playStation uses, but with an explicit index.
    return StationQueries.observeStations(source, index, 1)
}
