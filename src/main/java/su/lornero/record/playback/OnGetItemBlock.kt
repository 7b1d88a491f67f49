/*
 * Resolves one library item by mediaId. It tries the default genre's stations first, then the
 * fixed browsable root node, and then the genre list for ids starting with "genre_". Every other
 * id gets RESULT_ERROR_UNKNOWN.
 */
package su.lornero.record.playback

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.session.LibraryResult
import kotlinx.coroutines.CoroutineScope
import su.lornero.record.data.entity.Genre

// -------- Inner suspend from onGetItem() --------
internal class OnGetItemBlock(
    private val callback: MediaLibrarySessionCallback,
    private val mediaId: String
) : suspend (CoroutineScope) -> LibraryResult<MediaItem> {

    override suspend fun invoke(scope: CoroutineScope): LibraryResult<MediaItem> {
        // 0) Try DEFAULT_GENRE stations
        val stations = callback.getStations(Genre.DEFAULT.id)
        // A station from any other genre is not found here and, lacking the "genre_" prefix, ends
        // in the error result below.
        stations.firstOrNull { it.mediaId == mediaId }?.let { return LibraryResult.ofItem(it, null) }

        // 1) Root
        if (mediaId == "ROOT_ID") {
            val metadata = MediaMetadata.Builder()
                .setTitle("Radio")
                .setIsBrowsable(true)
                .setIsPlayable(false)
                .build()
            return LibraryResult.ofItem(
                MediaItem.Builder().setMediaId("ROOT_ID").setMediaMetadata(metadata).build(),
                null
            )
        }

        // 2) Genre category
        if (!mediaId.startsWith("genre_")) {
            return LibraryResult.ofError(LibraryResult.RESULT_ERROR_UNKNOWN)
        }
        val genres = callback.getAllGenres()
        // The id must match one of the genres returned by getAllGenres.
        return LibraryResult.ofItem(genres.first { it.mediaId == mediaId }, null)
    }
}
