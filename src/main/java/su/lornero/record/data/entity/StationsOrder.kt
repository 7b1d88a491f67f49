/*
 * Holds a sort weight for an id, starting at zero.
 */
package su.lornero.record.data.entity

data class StationsOrder(
    val id: String,
    var weight: Int = 0,
)
