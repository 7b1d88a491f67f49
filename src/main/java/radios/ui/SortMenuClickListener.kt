/*
 * On click, opens a popup anchored to the genres layout's anchor view that lists every Sort value.
 * The choice is handled by SortMenuItemClickListener, and an analytics event is reported.
 */
package radios.ui

import android.view.Menu
import android.view.View
import androidx.appcompat.widget.PopupMenu
import sortmenu.SortMenuItemClickListener
import su.lornero.record.analytics.Analytics
import su.lornero.record.radios.RadiosFragment
import su.lornero.record.radios.Sort

class SortMenuClickListener(
    val fragment: RadiosFragment,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val popup = PopupMenu(fragment.requireContext(), fragment.getGenresLayout().anchor)
        // Each item's id is sort.order and its order is the enum position.
        Sort.values().forEachIndexed { index, sort ->
            popup.menu.add(Menu.NONE, sort.order, index, sort.titleRes)
        }
        // The handler gets the chosen item, whose id is that entry's sort.order value.
        popup.setOnMenuItemClickListener(SortMenuItemClickListener(fragment))
        popup.show()
        Analytics.reportEvent("REORDER_CLICKED", mapOf("PAGE" to "RadiosFragment"))
    }
}
