package su.lornero.record.playback

import androidx.media3.common.MediaItem
import kotlinx.coroutines.CoroutineScope
import su.lornero.record.data.entity.Genre

// -------- Inner suspend from onAddMediaItems() --------
internal class OnAddMediaItemsBlock(
    private val callback: MediaLibrarySessionCallback,
    private val mediaItems: MutableList<MediaItem>
) : suspend (CoroutineScope) -> List<MediaItem> {

    /**
     * first() throws on an empty list. Every item is looked up among the stations of the first
     * item's genre only.
     */
    override suspend fun invoke(scope: CoroutineScope): List<MediaItem> {
        // Determine genreId from the first item's mediaId
        val genreId =
            callback.toGenreId(mediaItems.first().mediaId).first ?: Genre.DEFAULT.id
        // Load available stations once
        val stations: List<MediaItem> =
            callback.getStations(genreId)
        // Resolve items without a configuration by mediaId; unresolved ones are dropped
        val resolved = mediaItems.mapNotNull { item ->
            if (item.localConfiguration != null) item
            else
                stations.firstOrNull { it.mediaId == item.mediaId }
        }
        // Only resolved items reach buildMediaItems, so the result can be shorter than the
        // request, or empty.
        return callback.buildMediaItems(resolved)
    }
}
