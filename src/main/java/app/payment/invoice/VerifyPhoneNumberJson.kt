/*
 * Deserializes the phone-verification response and, through execute, builds a
 * VerifyPhoneNumberResponse from the meta, an optional ApiError and domain user actions.
 */
package app.payment.invoice

import app.network2.ApiError
import app.network2.ErrorJson
import app.network2.RequestExecutor
import network.ResponseMeta
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import payment.response.VerifyPhoneNumberResponse

@Serializable
internal data class VerifyPhoneNumberJson(
    val error: ErrorJson? = null,
    @SerialName("action_params")
    val userActions: UserActionsResponseJson? = null,
): RequestExecutor {

    /**
     * A missing error or action_params key defaults to null, so either result field may be null.
     */
    override fun execute(meta: ResponseMeta) =
        VerifyPhoneNumberResponse(
            meta = meta,
            error = error?.let { ApiError(it.code, it.message, it.details) },
            userActions = userActions?.toDomain(),
        )
}
