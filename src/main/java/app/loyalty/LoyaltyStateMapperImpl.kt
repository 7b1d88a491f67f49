/*
 * Maps an invoice's loyalty state and the selected card into a PaymentErrorViewModel for the
 * payment screen. The first state gives a default model that carries an error only when the card's
 * g is SBERPAY. The second state marks loyalty as available. The third asks the injected
 * CheckLoyaltyAvailabilityUseCase about the card and turns its answer into auto-authorization
 * fields or an error text. The use case is called only in that third state and only with a
 * non-null card.
 */
package app.loyalty

import loyalty.mapper.CheckLoyaltyAvailabilityUseCase
import ru.melrano.sdakit.paylibpayment.api.domain.entity.Card
import ru.melrano.sdakit.paylibpayment.api.domain.entity.Invoice
import su.lornero.record.R
import paymentui.PaymentErrorViewModel

class LoyaltyStateMapperImpl(
    val checkAvailabilityUseCase: CheckLoyaltyAvailabilityUseCase
) : LoyaltyInfoBuilder {

    override fun buildLoyaltyInfo(
        loyaltyStateInfo: Invoice.LoyaltyInfoState,
        selectedCard: Card?,
        hideMobileNetDescription: Boolean
    ): PaymentErrorViewModel {
        // This is null when the card is missing or its g is not SBERPAY, which leaves defState
        // without an error; a SBERPAY card gets the SBERPAY-specific text before any availability
        // check.
        val spasiboNotAvailableRes = if (selectedCard?.g == Card.PaymentWay.SBERPAY) {
            R.string.welritec_native_payment_bonuses_spasibo_not_available_sberpay
        } else {
            null
        }
        val defState = PaymentErrorViewModel(
            isError = spasiboNotAvailableRes != null,
            errorText = spasiboNotAvailableRes
        )
        // Library enum states are matched by their declaration order
        return when (loyaltyStateInfo.ordinal) {
            0 -> defState
            1 -> {
                PaymentErrorViewModel(
                    isAvailable = true
                )
            }
            2 -> {
                // A null card skips the use case, so availability is null and the null branch
                // below falls back to defState.
                val availability = selectedCard?.let { checkAvailabilityUseCase.check(it) }
                when (availability?.ordinal) {
                    0 -> {
                        PaymentErrorViewModel(
                            autoAuthorizationVisible = true,
                            autoAuthorizationCounter = selectedCard?.f?.lastDigit ?: "",
                            autoAuthorizationChecked = hideMobileNetDescription
                        )
                    }
                    2 -> {
                        val errorRes = R.string.welritec_native_payment_bonuses_spasibo_empty
                        PaymentErrorViewModel(isError = true, errorText = errorRes)
                    }
                    1 -> {
                        val errorRes = when {
                            selectedCard?.g == Card.PaymentWay.SBERPAY ->
                                R.string.welritec_native_payment_bonuses_spasibo_not_available_sberpay

                            else -> R.string.welritec_native_payment_bonuses_spasibo_not_available
                        }
                        PaymentErrorViewModel(isError = true, errorText = errorRes)
                    }
                    null -> {
                        //result of availabilityCheck is NULL
                        defState
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

}
