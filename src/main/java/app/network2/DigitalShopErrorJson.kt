package app.network2

import domain.ResponseError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name keeps the serialized type name stable if this class is renamed or moved.
 */
@Serializable
@SerialName("ru.melrano.sdakit.paylibpayment.domain.network.response.DigitalShopErrorJson")
data class DigitalShopErrorJson(
    val name: String? = null,
    val code: Int? = null,
    val description: String? = null
) {
    /**
     * All three fields pass through unchanged, nulls included.
     */
    fun toDomain(): ResponseError {
        return ResponseError(
            name,
            code,
            description
        )
    }
}
