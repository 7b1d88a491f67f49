/*
 * A PaymentResponse whose fields all default to null, so it can carry any mix of meta, error, user
 * actions, a deep link and a form URL.
 */
package payment.response

import api.PaymentResponse
import api.ResponseMeta
import invoice.entity.ActionParams
import errors.ApiError

data class PostInvoiceResponse(
    override val meta: ResponseMeta? = null,
    override val error: ApiError? = null,
    val userActions: ActionParams?= null,
    val sberPayDeepLink: String? = null,
    val formUrl: String? = null,

    ) : PaymentResponse
