/*
 * Serves one station's play history: getHistory returns the LiveData of Resource that
 * performGetOperation builds around the suspending HistoryRemote.getList call for that station id.
 */
package su.lornero.record.data.repository

import androidx.lifecycle.LiveData
import su.lornero.bricks.data.Resource
import su.lornero.bricks.utils.performGetOperation
import su.lornero.record.data.entity.HistoryTrack
import su.lornero.record.data.remote.HistoryRemote

class HistoryRepository(val remote: HistoryRemote) {

    fun getHistory(stationId: Int): LiveData<Resource<List<HistoryTrack>>> =
        performGetOperation { historyFromRemote(stationId) }

    /**
     * Fetched from the remote on every call; nothing here caches it.
     */
    private suspend fun historyFromRemote(stationId: Int) =
        remote.getList(stationId)
}
