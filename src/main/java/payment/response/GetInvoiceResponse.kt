/*
 * A PaymentResponse carrying an invoice: application code and name, a required date and status, an
 * optional image, invoice model and payment info, non-null lists of cards and payment methods, and
 * the meta and error that PaymentResponse requires.
 */
package payment.response

import api.PaymentResponse
import api.ResponseMeta
import invoice.entity.AvailablePaymentMethod
import invoice.entity.InvoiceCard
import invoice.entity.InvoiceModel
import invoice.entity.PaymentInfo
import ru.melrano.sdakit.paylibpayment.api.network.entity.invoice.InvoiceStatus
import errors.ApiError

data class GetInvoiceResponse(
    val applicationCode: String?,
    val applicationName: String?,
    override val meta: ResponseMeta?,
    val invoiceDate: String,
    val invoiceStatus: InvoiceStatus,
    val image: String?,
    val invoice: InvoiceModel?,
    val cards: List<InvoiceCard>,
    val methods: List<AvailablePaymentMethod>,
    val paymentInfo: PaymentInfo?,
    override val error: ApiError?
) : PaymentResponse
