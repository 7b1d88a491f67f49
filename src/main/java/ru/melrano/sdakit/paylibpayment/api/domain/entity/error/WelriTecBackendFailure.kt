/*
 * Models backend call failures as a closed set of exception types, each turning its constructor
 * arguments into the exception message and some also passing a cause up to WelritecException.
 * Callers can match on the sealed subtypes exhaustively; ServerError and ClientError also hold an
 * optional PurchasePayload that they hand out through PurchasePayloadProvider.
 */
package ru.melrano.sdakit.paylibpayment.api.domain.entity.error

import java.io.IOException
import purchase.PurchasePayload
import purchase.PurchasePayloadProvider

public sealed class WelriTecBackendFailure(
    override val message: String?,
    cause: Throwable?
) : WelritecException(message, cause) {

    /**
     * A non-null customMessage replaces the built text; otherwise nulls are interpolated
     * literally, so url "/pay", code 401 and errorText null give "/pay 401 null".
     */
    public class AuthError(
        public val code: Int? = null,
        errorText: String? = null,
        url: String,
        customMessage: String? = null
    ) : WelriTecBackendFailure(customMessage ?: "$url $code $errorText", null)

    public class NoInternetError(e: IOException?) : WelriTecBackendFailure("No internet connection", e)

    public class ServerError(
        public val httpCode: Int,
        httpMessage: String,
        url: String,
        public val errorMessage: String?,
        public val errorCode: Int?,
        public val details: PurchasePayload?,
    ) : WelriTecBackendFailure("$httpCode $httpMessage $url", null), PurchasePayloadProvider {
        override fun purchasePayload(): PurchasePayload? = details
    }

    public class ClientError(
        public val httpCode: Int,
        httpMessage: String,
        url: String,
        public val errorMessage: String?,
        public val errorCode: Int?,
        public val details: PurchasePayload?,
    ) : WelriTecBackendFailure("$httpCode $httpMessage $url", null), PurchasePayloadProvider {
        override fun purchasePayload(): PurchasePayload? = details
    }

    /**
     * A non-null message on e wins over the built "$code $errorText $url" text, and e also becomes
     * the cause.
     */
    public class UnspecifiedError(
        public val code: Int? = null,
        errorText: String? = null,
        url: String,
        e: IOException? = null,
    ) : WelriTecBackendFailure(e?.message ?: "$code $errorText $url", e)

    public class ParseError(description: String, e: Throwable?) : WelriTecBackendFailure(description, e)

    public class TimeoutError(e: IOException?) : WelriTecBackendFailure(null, e)
}
