/*
 * Models a deeplink's payment way as a sealed polymorphic type, where kotlinx.serialization picks
 * the subclass from its SerialName discriminator value.
 */
package ru.melrano.sdakit.paylibdomain.impl.deeplink.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal sealed class DeeplinkPaymentWayJson {
    @Serializable
    @SerialName("sberpay")
    object SberPay : DeeplinkPaymentWayJson()

    @Serializable
    @SerialName("sbp")
    object Sbp : DeeplinkPaymentWayJson()

    /**
     * Only this variant carries data: a required is_successful flag.
     */
    @Serializable
    @SerialName("tinkoff_p")
    data class Tinkoff(
        @SerialName("is_successful")
        val isSuccessful: Boolean,
    ) : DeeplinkPaymentWayJson()
}
