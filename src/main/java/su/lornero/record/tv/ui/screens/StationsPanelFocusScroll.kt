package su.lornero.record.tv.ui.screens

/**
 * Сдвигает список, только если оба флага выставлены и индекс положителен.
 */
fun scrollListToFocusedItem(
    visible: Boolean,
    showFocus: Boolean,
    targetIndex: Int,
    listState: androidx.compose.foundation.lazy.LazyListState,
) {
    if (visible && showFocus && targetIndex > 0) {
        listState.requestScrollToItem(targetIndex)
    }
}
