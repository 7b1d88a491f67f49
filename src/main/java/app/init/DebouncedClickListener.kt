package app.init

import android.os.SystemClock
import android.view.View

// Ignores clicks that come within 300 ms of the last accepted one.
class DebouncedClickListener(delegate: LambdaClickListener) : View.OnClickListener {
    @JvmField
    var lastClickTime = 0L

    @JvmField
    val delegate: View.OnClickListener = delegate

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        // Rejected clicks leave lastClickTime unchanged, so the window counts from the last
        // accepted click.
        if (now - lastClickTime < 300L) return
        lastClickTime = now
        delegate.onClick(v)
    }
}
