package su.lornero.record.tv.ui.viewmodel

import catalog.StationEntry

/**
 * Marks stations as loaded.
 */
internal suspend fun TvStationsViewModel.markStationsLoaded(stations: List<StationEntry>) {
    // Cleared even for an empty list, so an empty result still ends loading.
    isLoading.value = false
}
