/*
 * Card record with an integer id and optional display and payment details, optional bank info, a
 * loyalty availability flag and optional loyalty data.
 */
package invoice.entity

import ru.melrano.sdakit.paylibpayment.api.network.entity.invoice.InvoiceCardPaymentWay

data class InvoiceCard(
    val id: Int,
    val maskedNumber: String?,
    val paymentSystem: String?,
    val paymentWay: InvoiceCardPaymentWay?,
    val image: String?,
    val bankInfo: InvoiceBankInfo?,
    val loyaltyAvailability: Boolean,
    val loyalty: InvoiceLoyalty?
)
