package su.lornero.record.tv.ui.screens

/**
 * Сдвигает список, только если оба флага выставлены и индекс положителен.
 */
fun scrollListToFocusedItem(
    visible: Boolean,
    showFocus: Boolean,
    targetIndex: Int,
    listState: Oc.b_2,
) {
    if (visible && showFocus && targetIndex > 0) {
        listState.b(0, targetIndex)
    }
}
