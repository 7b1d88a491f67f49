/*
 * Payload of the podcast call, holding its items under tracks.
 */
package su.lornero.record.network.response

import su.lornero.record.data.entity.PodcastItem

data class PodcastResponse(
    val tracks: List<PodcastItem>
)
