package su.lornero.record.tv.ui.components

import androidx.compose.foundation.lazy.LazyListState
import su.lornero.record.data.entity.Genre

/**
 * Scrolls the genre list to the genre with [genreId], unless that genre is
 * already fully visible.
 */
suspend fun scrollToGenre(
    genres: List<Genre>,
    lazyListState: LazyListState,
    genreId: Int
) {
    if (genres.isEmpty()) return
    val index = genres.indexOfFirst { it.id == genreId }
    // An unknown genre id leaves the scroll position unchanged.
    if (index < 0) return
    val layout = lazyListState.layoutInfo
    // An item cut off at either edge does not count, so it still gets scrolled into view.
    val fullyVisible = layout.visibleItemsInfo.any { item ->
        item.index == index &&
            item.offset >= 0 &&
            item.offset + item.size <= layout.viewportEndOffset
    }
    if (fullyVisible) return
    lazyListState.scrollToItem(index)
}
