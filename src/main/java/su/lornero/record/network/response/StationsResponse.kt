/*
 * Response body listing stations, plus genre and tag lists sharing one Genre type.
 */
package su.lornero.record.network.response

import su.lornero.record.data.entity.Genre

data class StationsResponse(
    val stations: List<StationResponse>,
    val genre: List<Genre>,
    val tags: List<Genre>
)
