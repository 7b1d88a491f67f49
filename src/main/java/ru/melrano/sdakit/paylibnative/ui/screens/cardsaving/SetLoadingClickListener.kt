/*
 * On the card saving screen, it records that saving was chosen, sets loading and opens web payment
 * with saveCard true; for the player, it turns the current player state into a listener call.
 */
package ru.melrano.sdakit.paylibnative.ui.screens.cardsaving

import app.payment.state.PaymentEvent
import android.view.View
import ru.melrano.sdakit.paylibnative.ui.screens.webpayment.viewobjects.WebPaymentViewObject
import su.lornero.mediabricks.player.BottomPlayerView

// Shared click handler: 0 serves the card saving screen, any other value the bottom player.
class SetLoadingClickListener(
    private val cls: Int, private val target: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (cls) {
            0 -> {
                val viewModel = (target as CardSavingFragment).viewModel
                viewModel.analytics.dispatchEvent(PaymentEvent.PaySheetSaveCardSelected(isSaveCardSelected = true))
                viewModel.reduceState(SetLoadingReducer)
                viewModel.router.navigateTo(WebPaymentViewObject(saveCard = true))
            }

            else -> {
                val player = target as BottomPlayerView
                // Dispatch follows the position of the state in its enum: 0 plays, 1 pauses, 2
                // stops, and any other ordinal does nothing.
                when (player.state.ordinal) {
                    0 -> player.listener?.onPlay()
                    1 -> player.listener?.onPause()
                    2 -> player.listener?.onStop()
                }
            }
        }
    }
}
