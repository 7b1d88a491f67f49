package app.div.view

import android.view.View
import com.yandex.div.core.view2.DivVisibilityActionTracker
import com.yandex.div.core.view2.c_2
import com.yandex.div2.Div
import com.yandex.div2.DivData
import oh.i1_2

/**
 * Waits for the next layout of a view and then, if the Div2View still shows the same data,
 * hands the view's visibility actions to the tracker, the enabled ones separately.
 */
class VisibilityLayoutListener(
    val divView: c_2,
    val data: DivData,
    val tracker: DivVisibilityActionTracker,
    val view: View,
    val resolver: dh.c_2,
    val div: Div,
    val items: List<*>
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // It removes itself first, so only the next layout is handled.
        v.removeOnLayoutChangeListener(this)
        val currentData = divView.divData
        // This is an identity check: data replaced by an equal copy still skips the tracker.
        if (currentData === data) {
            tracker.e.b(view, divView, resolver, div, items)
            // Every item must be an i1_2. isEnabled is evaluated with this resolver.
            tracker.h(view, divView, resolver, div, items.filter { (it as i1_2).isEnabled().a(resolver) })
        }
        // The entry in g is dropped whether or not the data matched.
        tracker.g.remove(view)
    }
}
