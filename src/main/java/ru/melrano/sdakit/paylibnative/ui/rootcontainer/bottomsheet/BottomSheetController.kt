/*
 * Attaches a bottom sheet behavior to a view inside a CoordinatorLayout and reports hiding through
 * onHidden. setupBottomSheet picks or creates the behavior, stores it and registers a composite
 * callback whose StateCallback reacts to state changes. It must run before toggleSheet, which does
 * nothing while behavior is still null. Hiding reaches onHidden either through StateCallback on
 * STATE_HIDDEN or directly from toggleSheet when L already equals STATE_HIDDEN.
 */
package ru.melrano.sdakit.paylibnative.ui.rootcontainer.bottomsheet

import android.view.View
import android.view.ViewGroup
import androidx.annotation.DimenRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.doOnLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import callbacks.CompositeSheetCallback
import callbacks.SheetCallback
import callbacks.SheetDragCallback

internal class BottomSheetController(
    private val onHidden: () -> Unit
) {
    private var behavior: BottomSheetBehavior<*>? = null

    /**
     * When false, StateCallback passes STATE_EXPANDED to G at every drag start; nothing shown
     * changes it from true.
     */
    private var expandOnDrag = true

    /**
     * @param peekHeightDimension peek height for collapsed state. Pass null if you don't want the BottomSheetBehavior to change the height
     * @param hideOnDrag if it's true, sheet will hide on drag
     * @param startExpanded if it's true, sheet will appear expanded on start
     * @param withHandle if it's true, sheet will be dragged only by its handle
     */
    public fun setupBottomSheet(
        view: View,
        @DimenRes peekHeightDimension: Int?,
        hideOnDrag: Boolean,
        startExpanded: Boolean,
        withHandle: Boolean
    ) {
        // The cast throws ClassCastException if the view's parent does not give it
        // CoordinatorLayout params.
        val layoutParams = view.layoutParams as CoordinatorLayout.LayoutParams
        // In handle mode a new handle-aware behavior replaces any declared one; otherwise the
        // view's own BottomSheetBehavior is reused, or a default one is created.
        val behavior: BottomSheetBehavior<*> = if (withHandle) {
            BottomSheetWithHandleBehavior<ViewGroup>()
        } else {
            (layoutParams.behavior as? BottomSheetBehavior<*>) ?: BottomSheetBehavior<View>()
        }
        layoutParams.behavior = behavior
        this.behavior = behavior
        behavior.E(true)
        behavior.J = true
        peekHeightDimension?.let { behavior.F(view.resources.getDimensionPixelSize(it)) }

        val sheetCallback = CompositeSheetCallback()
        if (withHandle) {
            sheetCallback.callbacks.add(SheetDragCallback(behavior, view, hideOnDrag))
        }
        sheetCallback.callbacks.add(StateCallback())
        if (!behavior.W.contains(sheetCallback)) {
            behavior.W.add(sheetCallback)
        }
        // The initial state is passed to G once the view has been laid out. Example: withHandle
        // true, startExpanded false and b false give STATE_HALF_EXPANDED; any other combination
        // gives STATE_EXPANDED.
        view.doOnLayout {
            behavior.G(
                if (withHandle && !startExpanded && !behavior.b) {
                    BottomSheetBehavior.STATE_HALF_EXPANDED
                } else {
                    BottomSheetBehavior.STATE_EXPANDED
                }
            )
        }

        // Assigning the params back requests a layout so the parent picks up the new behavior.
        view.layoutParams = layoutParams
    }

    public fun toggleSheet() {
        behavior?.let {
            // If the sheet is already hidden, onHidden is called directly, since no further state
            // change will arrive.
            if (it.L == BottomSheetBehavior.STATE_HIDDEN) {
                onHidden()
            } else {
                it.E(true)
                it.G(BottomSheetBehavior.STATE_HIDDEN)
            }
        }
    }

    private inner class StateCallback : SheetCallback {
        override fun onStateChanged(newState: Int): Boolean {
            when (newState) {
                BottomSheetBehavior.STATE_HIDDEN -> {
                    onHidden()
                }
                BottomSheetBehavior.STATE_DRAGGING -> {
                    if (!expandOnDrag) {
                        behavior?.let { it.G(BottomSheetBehavior.STATE_EXPANDED) }
                    }
                }
            }
            // Returns false for every state.
            return false
        }

        override fun onSlide(slideOffset: Float) = Unit
    }
}
