/*
 * Payload of the history call, holding the returned tracks.
 */
package su.lornero.record.network.response

import su.lornero.record.data.entity.HistoryTrack

data class HistoryResponse(
    val history: List<HistoryTrack>
)
