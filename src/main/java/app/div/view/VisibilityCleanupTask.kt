package app.div.view

import com.yandex.div.core.view2.DivVisibilityActionTracker
import com.yandex.mobile.ads.impl.c32

/**
 * Deferred task selected by [kind], run either for a visibility tracker or for an ads-SDK object.
 */
class VisibilityCleanupTask(
    val kind: Int,
    val target: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // For kind 0, target must be a DivVisibilityActionTracker. Otherwise it must be a
                // c32.
                val tracker = target as DivVisibilityActionTracker
                val dispatcher = tracker.b
                dispatcher.b.a()
                // k is cleared only after the dispatcher call returns. If that call throws, k
                // stays set.
                tracker.k = false
            }
            else -> c32.i(target as c32)
        }
    }
}
