/*
 * Same shape as RequestSmsResponse: a PaymentResponse whose meta, error and user actions are
 * nullable and default to null.
 */
package payment.response

import api.PaymentResponse
import api.ResponseMeta
import invoice.entity.ActionParams
import errors.ApiError

data class VerifyPhoneNumberResponse(
    override val meta: ResponseMeta? = null,
    override val error: ApiError? = null,
    val userActions: ActionParams? = null,
) : PaymentResponse
