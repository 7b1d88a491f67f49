package app.network2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so decoding fails when value or measure is absent.
 */
@Serializable
@SerialName("ru.melrano.sdakit.paylibpayment.domain.network.response.QuantityJson")
data class QuantityJson(
    val value: Double,
    // The Json object uses "measure" as the key of this field, while the field name is "unit".
    @SerialName("measure") val unit: String
)
