package app.payment.model

/**
 * Result information
 */
internal data class ResultInfo(
    val traceId: String?,
)
