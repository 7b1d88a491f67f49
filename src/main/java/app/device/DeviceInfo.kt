/*
 * Holds optional device and client descriptors; each field defaults to null, so callers set only
 * the values they know.
 */
package app.device

data class DeviceInfo(
    val devicePlatformType: String? = null,
    val devicePlatformVersion: String? = null,
    val deviceModel: String? = null,
    val deviceManufacturer: String? = null,
    val deviceId: String? = null,
    val surface: String? = null,
    val surfaceVersion: String? = null,
    val channel: String? = null,
    val authConnector: String? = null,
)
