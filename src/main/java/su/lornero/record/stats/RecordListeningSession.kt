package su.lornero.record.stats

import history.RoomListeningHistoryRecorder
import playback.PlaybackStats
import su.lornero.record.data.entity.ListeningSession

/**
 * Stores one [ListeningSession] for [stationId] and then removes the sessions
 * that fall outside the recorder's retention window. Any failure is swallowed.
 */
suspend fun recordListeningSession(
    recorder: RoomListeningHistoryRecorder,
    stationId: Int,
    sessionInfo: PlaybackStats,
    nowMs: Long
) {
    // Any failure is dropped; if the delete fails, the inserted session stays.
    runCatching {
        // Falls back to the name known to the player when the station is not in the database
        val stationTitle = recorder.stationDao.getTitle(stationId) ?: sessionInfo.stationName

        val sessionDao = recorder.sessionDao

        // Start is backdated by the elapsed time: nowMs 1,000,000 with 90 elapsed seconds gives
        // 910,000.
        val session = ListeningSession(
            0L,
            stationId,
            stationTitle,
            nowMs - sessionInfo.elapsedSeconds * 1000L,
            sessionInfo.listenedSeconds * 1000L,
            1,
            null
        )
        sessionDao.insert(session)

        val cutoff = nowMs - RoomListeningHistoryRecorder.RETENTION_MS
        sessionDao.deleteOlderThan(cutoff)
    }
}
