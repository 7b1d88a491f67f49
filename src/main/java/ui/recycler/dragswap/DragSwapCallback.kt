package ui.recycler.dragswap

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class DragSwapCallback : ItemTouchHelper.Callback() {

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        // With a ConcatAdapter, any ReorderableAdapter child with drag enabled allows drag. The
        // holder must also be a DraggableViewHolder.
        val dragAllowed = when (val adapter = recyclerView.adapter) {
            is ConcatAdapter -> adapter.adapters.any { ad -> (ad as? ReorderableAdapter)?.isDragEnabled() == true }
            is ReorderableAdapter -> adapter.isDragEnabled()
            else -> false
        } && viewHolder is DraggableViewHolder
        // Grids drag in all four directions, lists only vertically; otherwise no direction is
        // allowed.
        val dragDirs = if (dragAllowed) {
            if (recyclerView.layoutManager is GridLayoutManager) {
                ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT or ItemTouchHelper.UP or ItemTouchHelper.DOWN
            } else {
                ItemTouchHelper.UP or ItemTouchHelper.DOWN
            }
        } else 0
        // Drag directions for the drag and idle states; swiping stays off
        return makeMovementFlags(dragDirs, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        if (target is DraggableViewHolder) {
            // Only the first ReorderableAdapter child receives the move, even if several are
            // present.
            val reorderableAdapter = when (val adapter = recyclerView.adapter) {
                is ConcatAdapter -> adapter.adapters.find { ad -> ad is ReorderableAdapter } as? ReorderableAdapter
                else -> adapter as? ReorderableAdapter
            }
            // bindingAdapterPosition is relative to the adapter that bound the holder, not to the
            // ConcatAdapter.
            reorderableAdapter?.moveItem(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        }
        // Returning false tells ItemTouchHelper the item did not move onto a non-draggable target.
        return target is DraggableViewHolder
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Do nothing
    }
}
