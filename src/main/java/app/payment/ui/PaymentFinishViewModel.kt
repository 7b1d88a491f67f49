/*
 * Finish-screen view model holding a router and an action dispatcher; its starting state, from
 * o(), hides the skeleton.
 */
package app.payment.ui

import app.payment.navigation.Router
import app.payment.state.ActionDispatcher
import ru.melrano.sdakit.paylibnative.ui.common.viewmodel.a_2

internal class PaymentFinishViewModel(
    val router: Router,
    val analytics: ActionDispatcher,
) : a_2<Unit, PaymentFinishState>() {

    override fun o() = PaymentFinishState(skeletonShown = false)
}
