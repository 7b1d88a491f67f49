package app.div.view

import android.view.View
import com.yandex.div.core.view2.c_2

/** One-shot listener: on the first attach it removes itself and notifies the Div2View's component. */
class OneShotAttachListener(
    val view: View,
    val divView: c_2
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        // It removes itself from view before notifying, so later attaches do nothing.
        view.removeOnAttachStateChangeListener(this)
        divView.div2Component.u().a()
    }
    override fun onViewDetachedFromWindow(v: View) {}
}
