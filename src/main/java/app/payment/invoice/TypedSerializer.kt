/*
 * Binds BaseSerializer to InvoicePaymentParamJson by passing that class to its constructor.
 */
package app.payment.invoice

import config.BaseSerializer

class TypedSerializer : BaseSerializer<InvoicePaymentParamJson>(InvoicePaymentParamJson::class)
