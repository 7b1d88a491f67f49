package su.lornero.record.tv.ui.viewmodel

/**
 * Marks that stations for [index] are loading.
 */
suspend fun TvStationsViewModel.markStationsLoading(index: Int) {
    // One flag covers all indexes; any later load sets it again.
    isLoading.value = true
}
