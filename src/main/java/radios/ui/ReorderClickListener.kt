/*
 * On click, switches the fragment's reorder view model into reorder mode and reports a
 * REORDER_CLICKED analytics event for the radios page.
 */
package radios.ui

import android.view.View
import su.lornero.record.analytics.Analytics
import su.lornero.record.radios.RadiosFragment

class ReorderClickListener(
    val fragment: RadiosFragment,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.reorderViewModel.enableReorder()
        Analytics.reportEvent("REORDER_CLICKED", mapOf("PAGE" to "RadiosFragment"))
    }
}
