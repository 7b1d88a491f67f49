/*
 * Keeps the payment screen's state in step with the payment model. The screen starts in a loading
 * state with no invoice, no cards, no selection and a disabled pay button. Once built, it
 * subscribes to four model flows, mapping invoice and card data to screen models on the way. Each
 * emission is folded into the state through reduceState, and each flow writes only its own fields,
 * so updates from different flows can interleave in any order.
 */
package ru.melrano.sdakit.paylibnative.ui.screens.payment

import configuration.PaylibConfig
import domain.PaymentModel
import finishcode.FinishCodeReceiver
import kotlinx.coroutines.flow.map
import mappers.toCardModel
import mappers.toInvoiceModel
import navigation.Router
import app.payment.state.ActionDispatcher
import app.payment.state.PaymentMethodProvider
import resource.Resource
import ru.melrano.sdakit.paylibnative.ui.common.PaymentStateChecker
import ru.melrano.sdakit.paylibnative.ui.common.view.PaymentButtonAction
import ru.melrano.sdakit.paylibnative.ui.common.viewmodel.BaseViewModel
import screenstate.PaymentScreenState

internal class PaymentViewModel(
    private val analytics: ActionDispatcher,
    private val model: PaymentModel,
    private val finishCodeReceiver: FinishCodeReceiver,
    private val router: Router,
    private val config: PaylibConfig,
    private val paymentMethodProvider: PaymentMethodProvider,
    private val paymentStateCheckerWithRetries: PaymentStateChecker
) : BaseViewModel<PaymentScreenState>() {

    /**
     * The pay button shows empty texts and stays disabled until an invoice arrives.
     */
    override fun createInitialState(): PaymentScreenState {
        return PaymentScreenState(
            paymentStatus = Resource.Loading,
            cards = emptyList(),
            invoice = null,
            isLoading = false,
            selectedCard = null,
            paymentButtonAction = PaymentButtonAction.PayWithAmount(
                buttonText = "",
                amountText = ""
            ),
            isPaymentButtonDisabled = true,
            webPaymentDialog = null
        )
    }

    init {
        collectFlow(
            { invoice ->
                reduceState {
                    // Each invoice emission recomputes the disabled flag from config alone, for
                    // example isBrowserPaymentEnabled false gives isPaymentButtonDisabled true.
                    copy(
                        invoice = invoice,
                        isPaymentButtonDisabled = !config.isBrowserPaymentEnabled
                    )
                }
            },
            model.invoiceFlow()
                .map { it.toInvoiceModel(ignoreError = false) }
        )

        // Every emission replaces the whole card list after mapping each card, so an empty
        // emission clears the list.
        collectFlow(
            { cards -> reduceState { copy(cards = cards) } },
            model.cardsFlow()
                .map { cards -> cards.map { card -> card.toCardModel() } }
        )

        collectFlow(
            { selectedCard ->
                reduceState {
                    copy(
                        selectedCard = selectedCard
                    )
                }
            },
            model.selectedCardFlow()
                .map { it.toCardModel() }
        )

        // The confirmation status is stored without mapping, and its first emission replaces the
        // initial Loading.
        collectFlow(
            { status -> reduceState { copy(paymentStatus = status) } },
            model.confirmPaymentFlow()
        )
    }
}
