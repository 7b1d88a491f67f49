package su.lornero.record.tv.ui.viewmodel

import catalog.StationEntry
import events.StationListShown
import su.lornero.record.analytics.AnalyticsLogger
import su.lornero.record.analytics.schema.SourceScreen
import su.lornero.record.analytics.schema.Surface

/**
 * Empty lists leave the flag unset, so a later non-empty list still logs once, with its size.
 */
internal suspend fun TvStationsViewModel.onStationsChanged(stations: List<StationEntry>) {
    // Log analytics after the first successful non-empty load (once per ViewModel).
    if (!analyticsLogged && stations.isNotEmpty()) {
        analyticsLogged = true
        AnalyticsLogger.log(StationListShown(Surface.ANDROID_TV, SourceScreen.TV_STATION_LIST, stations.size))
    }
}
