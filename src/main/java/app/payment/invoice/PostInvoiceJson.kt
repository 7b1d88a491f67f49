/*
 * Deserializes the invoice-posting response body and, through execute, turns it into a
 * PostInvoiceResponse carrying the response meta, an optional ApiError, domain user actions, a
 * deeplink and a form URL.
 */
package app.payment.invoice

import app.network2.ApiError
import app.network2.ErrorJson
import app.network2.RequestExecutor
import network.ResponseMeta
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import payment.response.PostInvoiceResponse

@Serializable
internal data class PostInvoiceJson(
    val error: ErrorJson? = null,
    @SerialName("action_params")
    val userActions: UserActionsResponseJson? = null,
    @SerialName("deeplink")
    val sberPayDeepLink: String? = null,
    @SerialName("form_url")
    val formUrl: String? = null,
): RequestExecutor {

    override fun execute(meta: ResponseMeta) =
        PostInvoiceResponse(
            meta = meta,
            error = error?.let { ApiError(it.code, it.message, it.details) },
            userActions = userActions?.toDomain(),
            sberPayDeepLink = sberPayDeepLink,
            formUrl = formUrl,
        )
}
