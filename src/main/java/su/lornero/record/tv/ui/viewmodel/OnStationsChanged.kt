package su.lornero.record.tv.ui.viewmodel

import su.lornero.record.analytics.Analytics
import su.lornero.record.data.entity.StationWithGenres

/**
 * Empty lists leave the flag unset, so a later non-empty list still logs once, with its size.
 */
internal suspend fun TvStationsViewModel.onStationsChanged(stations: List<StationWithGenres>) {
    // Log analytics after the first successful non-empty load (once per ViewModel).
    if (!analyticsLogged && stations.isNotEmpty()) {
        analyticsLogged = true
        Analytics.reportEvent("STATION_LIST_SHOWN", mapOf(
            "SURFACE" to "ANDROID_TV", "SOURCE_SCREEN" to "TV_STATION_LIST", "COUNT" to stations.size.toString()))
    }
}
