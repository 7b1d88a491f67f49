/*
 * A PaymentResponse of meta, error and user actions, each nullable and defaulting to null.
 */
package payment.response

import api.PaymentResponse
import api.ResponseMeta
import invoice.entity.ActionParams
import errors.ApiError

data class RequestSmsResponse(
    override val meta: ResponseMeta? = null,
    override val error: ApiError? = null,
    val userActions: ActionParams? = null,
) : PaymentResponse
