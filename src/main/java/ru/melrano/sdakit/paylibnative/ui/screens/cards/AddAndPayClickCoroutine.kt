/*
 * Reads the current invoice once; if card saving is disabled or the invoice is fixed, it opens web
 * payment without saving the card, otherwise it lets the router proceed.
 */
package ru.melrano.sdakit.paylibnative.ui.screens.cards

import kotlinx.coroutines.flow.first
import ru.melrano.sdakit.paylibnative.ui.screens.webpayment.viewobjects.WebPaymentViewObject

/**
 * Кнопка оплатить / добавить и оплатить
 */
internal suspend fun CardsViewModel.addAndPayClick() {
    val invoice = cards.invoiceFlow().first()
    val fixedInvoice = invoice.isFixed
    val canSaveCard = cardSaving.isEnabled()
    if ((canSaveCard && !fixedInvoice).not()) {
        router.navigateTo(WebPaymentViewObject(saveCard = false))
    } else {
        router.proceed()
    }
}
