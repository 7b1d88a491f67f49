package sortmenu

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import su.lornero.record.radios.RadiosFragment
import su.lornero.record.radios.Sort

/**
 * A pick in the sort popup: the item's id is the Sort's order (SortMenuClickListener).
 */
class SortMenuItemClickListener(
    val fragment: RadiosFragment,
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val sort = Sort.values().firstOrNull { it.order == item.itemId } ?: return false
        fragment.radioListViewModel.selectSort(sort)
        return true
    }
}
