package su.lornero.record.tv.ui.viewmodel

import su.lornero.record.data.entity.Station
import su.lornero.record.data.entity.StationWithGenres

/**
 * Takes the stations of the entries (the app's [Station] is the item the player plays: its title,
 * tooltip and icon make the metadata) and sets them as the playlist, starting at the clicked
 * station.
 */
internal suspend fun TvStationsViewModel.collectPlayStationItems(entries: List<StationWithGenres>, station: Station) {
    val stations =
        entries.map { entry ->
            entry.station
        }
    // If the clicked station is not in entries, indexOfFirst gives -1, so playback starts at the
    // first item instead.
    val clickedIndex = entries.indexOfFirst { it.station.id == station.id }.takeIf { it >= 0 } ?: 0
    // An empty list has nothing to start.
    stations.getOrNull(clickedIndex)?.let { mediaManager.playFromPlaylist(it.mediaId, ArrayList(stations)) }
}
