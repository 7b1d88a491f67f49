/*
 * On click, turns reorder mode off in the fragment's reorder view model and reports a REORDER_DONE
 * analytics event for the radios page.
 */
package radios.ui

import android.view.View
import su.lornero.record.analytics.Analytics
import su.lornero.record.radios.RadiosFragment

class ReorderDoneClickListener(
    val fragment: RadiosFragment,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.reorderViewModel.disableReorder()
        Analytics.reportEvent("REORDER_DONE", mapOf("PAGE" to "RadiosFragment"))
    }
}
