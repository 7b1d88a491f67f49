package ru.melrano.sdakit.paylibnative.ui.screens.invoice

import ru.melrano.sdakit.paylibnative.ui.widgets.torlanor.TorlaNorWidget.PaymentWayType
import ru.melrano.sdakit.paylibpayment.api.domain.entity.Card

/**
 * A simple utility class for creating [Pair] objects of [PaymentWayType] and [Card].
 */
internal object PairFactory {
    /**
     * The card may be null and is paired as is, with no check against type.
     */
    suspend operator fun invoke(type: PaymentWayType, card: Card?) = type to card
}
