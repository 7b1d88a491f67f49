/*
 * Base adapter for lists the user can reorder by drag. The dragEnabled switch gates dragging, and
 * moveItem maps adapter positions to list indexes, moves one item and submits the result.
 */
package ui.recycler.dragswap

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ads.adapter.StationAdapter
import su.lornero.record.data.entity.StationWithGenres
import ui.widget.DiffListAdapter
import java.util.Collections

/**
 * Adapter for a RecyclerView items that can be reordered in UI.
 */
@Suppress("UNCHECKED_CAST")
abstract class DragSwapAdapter<T, VH : RecyclerView.ViewHolder>(
    diffCallback: DiffUtil.ItemCallback<T>
) : DiffListAdapter<T, VH>(diffCallback), ReorderableAdapter {

    var dragEnabled: Boolean = false

    final override fun isDragEnabled(): Boolean {
        return dragEnabled
    }

    final override fun moveItem(
        fromPosition: Int,
        toPosition: Int,
    ) {
        // Subclasses must be a StationAdapter, or this cast throws.
        val stationAdapter = this as StationAdapter
        val headerCount = stationAdapter.headerCount

        // Positions count header rows; with one header, positions 3 and 1 become indexes 2 and 0.
        val fromPositionCorrect = fromPosition - headerCount
        val toPositionCorrect = toPosition - headerCount

        val newList = currentList.toMutableList()

        // Adjacent swaps carry the item along: moving 0 to 2 in [A,B,C] gives [B,C,A].
        if (fromPositionCorrect < toPositionCorrect) {
            for (i in fromPositionCorrect until toPositionCorrect) {
                Collections.swap(newList, i, i + 1)
            }
        } else {
            for (i in fromPositionCorrect downTo toPositionCorrect + 1) {
                Collections.swap(newList, i, i - 1)
            }
        }

        submitList(newList)
        // The unchecked cast assumes the items are StationWithGenres.
        stationAdapter.listener.onStationsChanged(newList as List<StationWithGenres>)
    }
}
