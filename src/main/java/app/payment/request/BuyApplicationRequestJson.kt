/*
 * Request body serialized with JSON keys application_code and developer_payload under a fixed
 * serial name; the payload may be null.
 */
package app.payment.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.melrano.sdakit.paylibpayment.domain.network.request.applications.BuyApplicationRequestJson")
data class BuyApplicationRequestJson(
    @SerialName("application_code")
    val appsCode: String,
    @SerialName("developer_payload")
    val developerPayload: String?,
)
