/*
 * Base RecyclerView adapter that keeps its items in an AsyncListDiffer and reserves the first
 * headerCount adapter positions for header rows. Subclasses supply the DiffUtil item callback and
 * can override headerCount. submitList passes a new list to the differ, which diffs it on a
 * background thread and reports changes in list positions. The wrapping callback adds headerCount
 * to those positions before notifying this adapter.
 */
package ui.widget

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

abstract class DiffListAdapter<T, VH : RecyclerView.ViewHolder>(diffCallback: DiffUtil.ItemCallback<T>) :
        RecyclerView.Adapter<VH>() {

    /**
     * Every position mapping in this class adds or subtracts this. With zero, adapter and list
     * positions are the same.
     */
    open val headerCount: Int = 0

    /**
     * Adapter callback that [differ]'s list updates are forwarded to, shifted by [headerCount].
     */
    private val updateCallback = AdapterListUpdateCallback(this)

    val differ =
            AsyncListDiffer(
                    object : ListUpdateCallback {
                        override fun onInserted(position: Int, count: Int) {
                            updateCallback.onInserted(headerCount + position, count)
                        }

                        override fun onRemoved(position: Int, count: Int) {
                            updateCallback.onRemoved(headerCount + position, count)
                        }

                        override fun onMoved(fromPosition: Int, toPosition: Int) {
                            updateCallback.onMoved(headerCount + fromPosition, headerCount + toPosition)
                        }

                        override fun onChanged(position: Int, count: Int, payload: Any?) {
                            updateCallback.onChanged(headerCount + position, count, payload)
                        }

                    },
                    AsyncDifferConfig.Builder(diffCallback).build()
            )

    /**
     * Maps an adapter position to a list index. With headerCount 2, position 5 reads item 3.
     * Callers must pass a position at or past headerCount.
     */
    fun getItem(position: Int): T =
            differ.currentList[position - headerCount]

    /**
     * The list the differ holds, without the header rows.
     */
    val currentList: List<T>
        get() = differ.currentList

    /**
     * Headers count even for an empty list, so two headers and no items still give two rows.
     */
    override fun getItemCount(): Int =
            differ.currentList.size + headerCount

    /**
     * The null commit callback means nothing runs once the diff lands. A newer submit replaces one
     * that is still being diffed.
     */
    open fun submitList(list: List<T>) {
        differ.submitList(list, null)
    }
}
