/*
 * Serializable holder for a list of package strings, written under an explicit serial name.
 */
package sbp.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.melrano.sdakit.paylibdomain.impl.sbp.entity.KnownSbpPackages")
data class KnownSbpPackages(val packages: List<String>)
