/*
 * Deserializes the SMS-request response and, through execute, maps it to a RequestSmsResponse
 * holding the meta, an optional ApiError and domain user actions.
 */
package app.payment.invoice

import app.network2.ApiError
import app.network2.ErrorJson
import app.network2.RequestExecutor
import network.ResponseMeta
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import payment.response.RequestSmsResponse

@Serializable
internal data class RequestSmsJson(
    val error: ErrorJson? = null,
    @SerialName("action_params")
    val userActions: UserActionsResponseJson? = null,
): RequestExecutor {

    /**
     * A missing error or action_params key defaults to null, and that null is passed through.
     */
    override fun execute(meta: ResponseMeta) =
        RequestSmsResponse(
            meta = meta,
            error = error?.let { ApiError(it.code, it.message, it.details) },
            userActions = userActions?.toDomain(),
        )
}
