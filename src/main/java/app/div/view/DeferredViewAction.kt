package app.div.view

import com.yandex.div.core.view2.c_2
import com.yandex.mobile.ads.impl.yc1

/**
 * Deferred action selected by [kind]: releases and removes all children of a Div2View,
 * or runs an ads-SDK task.
 */
class DeferredViewAction(
    val kind: Int,
    val target: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // For kind 0, target must be a c_2. Otherwise it must be a yc1.
                val root = target as c_2
                var i = 0
                // childCount is read again on each pass, and every child is visited before the
                // single removeAllViews.
                while (i < root.childCount) {
                    // A null child throws instead of being skipped.
                    val child = root.getChildAt(i++) ?: throw IndexOutOfBoundsException()
                    ta.a_2.k(root.releaseViewVisitor, child)
                }
                root.removeAllViews()
            }
            else -> yc1.e(target as yc1)
        }
    }
}
