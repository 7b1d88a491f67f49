/*
 * Applies a user's payment way choice to the view state: the chosen type becomes the selected way,
 * the button shows the invoice amount with that way's name, and a mobile-card flag is derived from
 * the type and the card.
 */
package ru.melrano.sdakit.paylibnative.ui.screens.invoice

import app.init.toPaymentWayItem
import app.payment.model.Resource
import ru.melrano.sdakit.paylibnative.ui.common.view.PaymentButtonAction
import ru.melrano.sdakit.paylibnative.ui.widgets.torlanor.TorlaNorWidget.PaymentWayType
import ru.melrano.sdakit.paylibpayment.api.domain.entity.Card

/**
 * Observes the selected payment widget and updates the UI accordingly.
 */
internal class SelectedWidgetObserver(
    private val selection: Pair<PaymentWayType, Card?>,
    private val viewModel: InvoiceDetailsViewModel
) {

    fun observe() = with(viewModel) {
        val (destination, card) = selection
        reduceState {
            // A missing invoice or way falls back to empty strings through orEmpty, so the button
            // is always PayWithAmount, never NoAction.
            val amount = it.invoice?.amount.orEmpty()
            val name = it.invoice?.torlaNor?.firstOrNull { way ->
                way.toPaymentWayItem()?.ordinal == destination.ordinal
            }?.name
            val buttonAction = PaymentButtonAction.PayWithAmount(amount, name.orEmpty())
            val isMobileCard =
                destination == PaymentWayType.CARD && (card?.paymentWay == Card.PaymentWay.MOBILE)
            // Branches follow the declaration order of the payment way types
            val isMobileCardSelected = when (destination.ordinal) {
                1, 3 -> true
                // For ordinal 5 the flag depends on isMobileCard, which is true only for the CARD
                // type with a card whose payment way is MOBILE; a null card gives false.
                5 -> isMobileCard
                else -> false
            }
            viewModel.stateReducer.reduce(
                it.invoice,
                Resource.Success(Unit),
                buttonAction,
                destination,
                isMobileCardSelected
            )
        }
    }
}
