/*
 * Bank name with optional country code, country name and image.
 */
package invoice.entity

data class InvoiceBankInfo(
    val name: String,
    val countryCode: String?,
    val countryName: String?,
    val image: String?
)
