/*
 * Immutable record of one listening session: station id and title, start time and duration in
 * milliseconds.
 */
package su.lornero.record.data.entity

data class ListeningSession(
    val id: Long = 0,
    val stationId: Int,
    val stationTitle: String,
    val startedAt: Long,
    val durationMs: Long
)
