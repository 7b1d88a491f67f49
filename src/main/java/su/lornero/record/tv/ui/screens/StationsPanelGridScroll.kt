/*
 * Scrolls the grid back to its first item, but skips the call while the stored count is zero.
 */
package su.lornero.record.tv.ui.screens

suspend fun scrollGridToFirstItem(
    gridState: androidx.compose.foundation.lazy.grid.LazyGridState,
    itemCountState: androidx.compose.runtime.MutableState<Int>,
) {
    if (itemCountState.value > 0) {
        gridState.scrollToItem(0)
    }
}
