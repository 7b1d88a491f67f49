package app.payment.model

/**
 * SBP bank description
 */
internal data class SbpBankInfo(
    val title: String,
    val iconUrl: String?,
    val packageName: String,
    val schemaDeeplink: String,
    val isKnownPackage: Boolean,
)
