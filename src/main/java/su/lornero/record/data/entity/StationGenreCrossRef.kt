/*
 * Links one station id to one genre id, one pair per record.
 */
package su.lornero.record.data.entity

data class StationGenreCrossRef(
    val stationId: Int,
    val genreId: Int,
)
