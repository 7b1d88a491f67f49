/*
 * Handles a set-media-items request. When exactly one item arrives and its mediaId maps to a
 * genre, the whole station list of that genre is queued with the chosen station selected.
 * Otherwise the request passes through unchanged with its own start index and position.
 */
package su.lornero.record.playback

import androidx.media3.common.MediaItem
import androidx.media3.session.MediaSession
import kotlinx.coroutines.CoroutineScope

// -------- Inner suspend from onSetMediaItems() --------
internal class OnSetMediaItemsBlock(
    private val mediaItems: MutableList<MediaItem>,
    private val callback: MediaLibrarySessionCallback,
    private val startIndex: Int,
    private val startPositionMs: Long
) : suspend (CoroutineScope) -> MediaSession.MediaItemsWithStartPosition {

    override suspend fun invoke(scope: CoroutineScope): MediaSession.MediaItemsWithStartPosition {
        if (mediaItems.size == 1) {
            val mediaId = mediaItems.first().mediaId
            val genreId = callback.toGenreId(mediaId).first

            if (genreId != null) {
                val stations = callback.getStations(genreId)
                // If the id is absent from the genre's stations, indexOfFirst yields -1.
                val index =
                    stations.indexOfFirst { station -> station.mediaId == mediaItems.first().mediaId }

                return MediaSession.MediaItemsWithStartPosition(callback.buildMediaItems(stations), index, 0L)
            }
        }

        return MediaSession.MediaItemsWithStartPosition(mediaItems, startIndex, startPositionMs)
    }
}
