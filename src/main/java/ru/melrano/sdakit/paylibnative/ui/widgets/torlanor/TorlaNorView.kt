/*
 * Shows a vertical list of WayViewData items driven by a TorlaNorComponent's state flow. After
 * construction, setup stores the controller, hands the adapter a click binding, adds spacing
 * decoration and starts collecting state in the given lifecycle scope. Each emitted list is diffed
 * against the adapter's current list, and the adapter receives the changes before its list is
 * replaced.
 */
package ru.melrano.sdakit.paylibnative.ui.widgets.torlanor

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.torlanor.TorlaNorComponent
import recyclerhelpers.TorlaNorDiffCallback
import recyclerhelpers.TorlaNorSpacingDecoration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import ru.melrano.sdakit.paylibnative.ui.widgets.torlanor.adapter.TorlaNorAdapter
import ru.melrano.sdakit.paylibnative.ui.widgets.torlanor.adapter.TorlaNorAdapter.ClickListener
import su.lornero.record.R

internal class TorlaNorView(
    context: Context,
    attrs: AttributeSet?,
) : RecyclerView(context, attrs, 0) {

    /**
     * Lateinit, so reading it before setup runs throws UninitializedPropertyAccessException.
     */
    private lateinit var controller: TorlaNorComponent
    private val torlaNorAdapter = TorlaNorAdapter()

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = torlaNorAdapter
    }

    fun setup(controller: TorlaNorComponent, lifecycleScope: LifecycleCoroutineScope) {
        this.controller = controller

        // The binding keeps the controller and scope so item clicks can reach the controller.
        torlaNorAdapter.clickListener = ControllerBinding(controller, lifecycleScope)
        torlaNorAdapter.notifyDataSetChanged()

        val largeIndent = context.resources.getDimensionPixelSize(R.dimen.welritec_design_spacer_6x)
        val smallIndent = context.resources.getDimensionPixelSize(R.dimen.welritec_design_spacer_2x)
        // Decoration receives the 6x and 2x spacer sizes in pixels.
        addItemDecoration(
            TorlaNorSpacingDecoration(
                largeIndent,
                smallIndent
            )
        )

        // Collection stops when the lifecycle scope is cancelled.
        lifecycleScope.launch {
            controller.state.collect(SetupCollector(this@TorlaNorView))
        }
    }

    private class ControllerBinding(
        val controller: TorlaNorComponent,
        val scope: CoroutineScope,
    ) : ClickListener

    private class SetupCollector(
        private val view: TorlaNorView,
    ) : FlowCollector<List<WayViewData>> {

        override suspend fun emit(value: List<WayViewData>) {
            // The old list is read before it is replaced, so the diff compares the previous and
            // new contents.
            val oldList = view.torlaNorAdapter.torlaNor
            DiffUtil.calculateDiff(
                TorlaNorDiffCallback(oldList, value)
            ).dispatchUpdatesTo(
                view.torlaNorAdapter
            )
            view.torlaNorAdapter.torlaNor = value
        }
    }
}
