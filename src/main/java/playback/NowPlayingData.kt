/*
 * Pairs optional track metadata with a station; artist and title are copied out of the metadata at
 * construction and are null without it.
 */
package playback

import music.TrackMetadata
import su.lornero.record.data.entity.Station

data class NowPlayingData(
    val metadata: TrackMetadata? = null,
    val station: Station? = null
) {
    val artist: String? = metadata?.artist
    val title: String? = metadata?.title
}
