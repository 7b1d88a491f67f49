/*
 * Rebuilds the playlist saved by the playlist manager for playback resumption. Each stored item is
 * converted to a MediaItem and the saved index is kept, but playback always restarts at position 0
 * because no position is restored.
 */
package su.lornero.record.playback

import androidx.media3.session.MediaSession
import kotlinx.coroutines.CoroutineScope

// -------- Inner suspend from onPlaybackResumption() --------
internal class OnPlaybackResumptionBlock(private val callback: MediaLibrarySessionCallback) : suspend (CoroutineScope) -> MediaSession.MediaItemsWithStartPosition {

    override suspend fun invoke(scope: CoroutineScope): MediaSession.MediaItemsWithStartPosition {
        val resumed = callback.playlistManager.restore()
        val mediaItems = resumed.items.map { it.toMediaItem() }
        return MediaSession.MediaItemsWithStartPosition(
            mediaItems,
            resumed.index,
            /* startPositionMs = */ 0L
        )
    }
}
