/*
 * On the card saving screen, it reports that saving was declined, puts the screen into its loading
 * state and opens web payment with saveCard false; for the player, it forwards a close request.
 */
package ru.melrano.sdakit.paylibnative.ui.screens.cardsaving

import app.payment.state.PaymentEvent
import android.view.View
import ru.melrano.sdakit.paylibnative.ui.screens.webpayment.viewobjects.WebPaymentViewObject
import su.lornero.mediabricks.player.BottomPlayerView

// Shared click handler: 0 serves the card saving screen, any other value the bottom player.
class ClearLoadingClickListener(
    private val cls: Int, private val target: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (cls) {
            0 -> {
                // The cast throws unless the tag and the target are passed as a matching pair.
                val viewModel = (target as CardSavingFragment).viewModel
                viewModel.analytics.dispatchEvent(PaymentEvent.PaySheetSaveCardSelected(isSaveCardSelected = false))
                viewModel.reduceState(SetLoadingReducer)
                viewModel.router.navigateTo(WebPaymentViewObject(saveCard = false))
            }

            else -> {
                (target as BottomPlayerView).listener?.onClose()
            }
        }
    }
}
