/*
 * Device description in which every field, from platform type to surface version, may be null.
 */
package invoice.entity

data class InvoiceDeviceInfo(
    val platformType: String?,
    val platformVersion: String?,
    val model: String?,
    val manufacturer: String?,
    val id: String?,
    val surface: String?,
    val surfaceVersion: String?
)
