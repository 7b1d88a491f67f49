/*
 * Sets the shared isLoading flag back to false, undoing markStationsLoading.
 */
package su.lornero.record.tv.ui.viewmodel

import su.lornero.record.data.entity.StationWithGenres

/**
 * Marks stations as loaded.
 */
internal suspend fun TvStationsViewModel.markStationsLoaded(stations: List<StationWithGenres>) {
    isLoading.value = false
}
