/*
 * Holds deeplink details decoded with kotlinx.serialization: source_state may be null, while
 * deeplink_payment_type must always hold a payment way.
 */
package deeplink

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.melrano.sdakit.paylibdomain.impl.deeplink.entity.DeeplinkPaymentWayJson
import ru.melrano.sdakit.paylibdomain.impl.deeplink.entity.SourceStateJson

@Serializable
@SerialName("ru.melrano.sdakit.paylibdomain.impl.deeplink.entity.DeeplinkDetailsJson")
internal data class DeeplinkDetailsJson(
    @SerialName("source_state") val sourceState: SourceStateJson?,
    @SerialName("deeplink_payment_type") val deeplinkPaymentType: DeeplinkPaymentWayJson,
)
