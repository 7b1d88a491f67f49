/*
 * Answers a library browse request for parentId: the root id lists all genres, an id of the form
 * "genre_<n>" lists the stations of genre n, and any other id gives an empty list. The result is
 * copied into an ImmutableList and wrapped together with the caller's params.
 */
package su.lornero.record.playback

import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService
import com.google.common.collect.ImmutableList
import kotlinx.coroutines.CoroutineScope

// -------- Inner suspend from onGetChildren() --------
internal class OnGetChildrenBlock(
    private val callback: MediaLibrarySessionCallback,
    private val parentId: String,
    private val params: MediaLibraryService.LibraryParams?
) : suspend (CoroutineScope) -> LibraryResult<ImmutableList<MediaItem>> {

    override suspend fun invoke(scope: CoroutineScope): LibraryResult<ImmutableList<MediaItem>> {
        val genres = callback.getAllGenres()
        val items = when {
            parentId == "ROOT_ID" -> {
                genres
            }

            parentId.startsWith("genre_") -> {
                // The suffix must parse as an Int, so "genre_12" yields genre 12.
                val genreId = parentId.substringAfter("genre_").toInt()
                callback.getStations(genreId)
            }

            else -> emptyList<MediaItem>()
        }
        return LibraryResult.ofItemList(ImmutableList.copyOf(items), params)
    }
}
