package ui.recycler.dragswap

/**
 * Marks a view holder whose row can be dragged to a new position by DragSwapCallback.
 */
interface DraggableViewHolder
