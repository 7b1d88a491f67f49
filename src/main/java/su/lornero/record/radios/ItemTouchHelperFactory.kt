package su.lornero.record.radios

import androidx.recyclerview.widget.ItemTouchHelper
import ui.recycler.dragswap.DragSwapCallback

/**
 * Every call builds a new helper with its own DragSwapCallback.
 */
private object ItemTouchHelperFactory : () -> ItemTouchHelper {
  override fun invoke(): ItemTouchHelper {
    return ItemTouchHelper(DragSwapCallback())
  }
}
