/*
 * User-action JSON with input, update_key and extra. No field has a default, so every key must be
 * present.
 */
package app.payment.invoice

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserActionsJson(
    @SerialName("input")
    val inputs: List<InputJson>,
    @SerialName("update_key")
    val updateKey: String,
    @SerialName("extra")
    val extraParams: ExtraParamsJson,
)
