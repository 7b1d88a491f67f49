/*
 * One entry of the now call's list, an id paired with a track.
 */
package su.lornero.record.network.response

import su.lornero.record.data.entity.Track

data class Meta(
    val id: Int,
    val track: Track,
)
