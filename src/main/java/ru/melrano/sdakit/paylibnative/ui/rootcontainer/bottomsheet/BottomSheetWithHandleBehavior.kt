/*
 * Bottom sheet behavior that lets touches drive the sheet only when the gesture began on a handle.
 * On ACTION_DOWN, g checks whether the raw screen touch point lies within the screen bounds of the
 * handle views and stores the result in touchInHandle. g and r delegate to the superclass only
 * while that flag is set. Nested scrolling is turned off: onStartNestedScroll and j return false
 * and the pre-scroll and stop callbacks do nothing, so scrolling content inside the sheet never
 * moves it.
 */
package ru.melrano.sdakit.paylibnative.ui.rootcontainer.bottomsheet

import android.graphics.Point
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.children
import com.google.android.gms.internal.ads.qt0
import com.google.android.material.bottomsheet.BottomSheetBehavior
import su.lornero.record.R

public class BottomSheetWithHandleBehavior<V : ViewGroup> : BottomSheetBehavior<V>() {

    // true while the current gesture started on a handle (or on a child when there is no custom handle)
    private var touchInHandle = false

    override fun g(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val touch = Point(qt0.d(event.rawX), qt0.d(event.rawY))
                val defaultHandle = child.findViewById<View>(R.id.bottom_sheet_default_handle)
                val customHandle = child.findViewById<View?>(R.id.bottom_sheet_handle)
                // Without a custom handle, every direct child of the sheet counts as a handle
                // area; with one, only the custom and default handles do.
                val views = if (customHandle == null) child.children.asIterable() else listOf(customHandle, defaultHandle)
                // Example: a down event at (100, 900) sets the flag when a handle's bounds span
                // left 0 to 400 and top 880 to 940.
                touchInHandle = views.map { it.globalVisibleRect() }.any { it.contains(touch.x, touch.y) }
            }
            // Other actions, including moves, keep the flag set by the down event.
            MotionEvent.ACTION_UP -> touchInHandle = false
            else -> {
            }
        }

        // Short-circuit evaluation means super.g is not called at all for gestures outside a
        // handle.
        return touchInHandle && super.g(parent, child, event)
    }

    /**
     * Bounds come from the on-screen position plus the full width and height, in the same
     * coordinates as rawX and rawY, whether or not part of the view is clipped.
     */
    private fun View.globalVisibleRect(): Rect {
        val rect = Rect()
        val locations = intArrayOf(0, 0)
        getLocationOnScreen(locations)
        rect.left = locations[0]
        rect.top = locations[1]
        rect.right = locations[0] + width
        rect.bottom = locations[1] + height

        return rect
    }

    override fun r(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        return touchInHandle && super.r(parent, child, event)
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean = false

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) = Unit

    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: V, target: View, type: Int) = Unit

    override fun j(coordinatorLayout: CoordinatorLayout, child: V, target: View): Boolean = false
}
