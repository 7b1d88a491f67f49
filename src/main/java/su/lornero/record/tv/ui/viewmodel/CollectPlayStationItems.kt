package su.lornero.record.tv.ui.viewmodel

import catalog.Station
import catalog.StationEntry
import media.StationItem
import na.n_2

/**
 * Converts the station entries to [StationItem]s and sets them as the playlist,
 * starting at the clicked station.
 */
internal suspend fun TvStationsViewModel.collectPlayStationItems(entries: List<StationEntry>, station: Station) {
    val mcItems =
        entries.map { se ->
            val s = se.station
            val logo = n_2.I0(s.logos) ?: n_2.y0(s.logos)
            // A track without a title falls back to the station description.
            val songTitle = se.track.title ?: s.description
            StationItem(
                streamId = s.id.toString(),
                title = s.title,
                subtitle = se.track.toString(),
                songTitle = songTitle,
                artworkUrl = s.artworkUrl,
                iconResId = logo.image,
            )
        }
    // If the clicked station is not in entries, indexOfFirst gives -1, so playback starts at the
    // first item instead.
    val clickedIndex = entries.indexOfFirst { it.station.id == station.id }.takeIf { it >= 0 } ?: 0
    playlist.setItems(clickedIndex, mcItems, playWhenReady = true)
}
