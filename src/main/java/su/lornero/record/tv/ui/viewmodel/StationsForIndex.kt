package su.lornero.record.tv.ui.viewmodel

import kotlinx.coroutines.flow.Flow
import su.lornero.record.data.entity.StationWithGenres

/**
 * Emits the station entries for [index].
 */
fun TvStationsViewModel.stationsForIndex(index: Int): Flow<List<StationWithGenres>> {
    // Same call as playStation makes, but with an explicit index.
    return stationsRepository.observeStations(index)
}
