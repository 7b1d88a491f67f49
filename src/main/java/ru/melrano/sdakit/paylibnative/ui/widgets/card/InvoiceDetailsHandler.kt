/*
 * Turns off the card interactor's loading flag whenever an invoice arrives; the invoice itself is
 * ignored.
 */
package ru.melrano.sdakit.paylibnative.ui.widgets.card

import ru.melrano.sdakit.paylibpayment.api.domain.entity.Invoice

internal class InvoiceDetailsHandler(private val handler: CardPayWidgetHandlerImpl) : suspend (Invoice) -> Unit {
    override suspend operator fun invoke(invoice: Invoice) {
        handler.cardInteractor.setLoading(false)
    }
}
