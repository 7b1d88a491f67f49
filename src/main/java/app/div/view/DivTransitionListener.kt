package app.div.view

import com.yandex.div.core.view2.c_2
import com.yandex.div2.DivData
import o4.k_2
import o4.n_2
import o4.p_2
import se.o_2

/**
 * Transition listener that hands the Div2View and its data to [bindingHandler]
 * and then removes itself from the transition.
 */
class DivTransitionListener(
    holder: p_2,
    val bindingHandler: o_2,
    val divView: c_2,
    val data: DivData
) : n_2() {
    val transitionHolder: k_2 = holder

    override fun c(transition: k_2) {
        bindingHandler.a(divView, data)
        // The listener is detached only after bindingHandler returns, so it handles a single
        // callback.
        transitionHolder.x(this)
    }
}
