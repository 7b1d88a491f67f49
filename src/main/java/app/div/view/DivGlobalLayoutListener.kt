/*
 * On each global layout, runs the binder's t() only while k is true and g is not VISIBLE.
 */
package app.div.view

import android.view.View
import android.view.ViewTreeObserver
import com.yandex.div.core.view2.b_2

class DivGlobalLayoutListener(val divBinder: b_2) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        with(divBinder) {
            if (!k || g.visibility == View.VISIBLE) return
            t()
        }
    }
}
