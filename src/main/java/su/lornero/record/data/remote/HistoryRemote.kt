/*
 * Loads the play history for one id from the API and returns only its history list, wrapped in a
 * Resource by getResult.
 */
package su.lornero.record.data.remote

import su.lornero.bricks.data.Resource
import su.lornero.record.data.BaseDataSource
import su.lornero.record.data.entity.HistoryTrack
import su.lornero.record.network.Api

class HistoryRemote(private val api: Api) : BaseDataSource() {

    suspend fun getList(id: Int): Resource<List<HistoryTrack>> {
        return getResult { api.history(id).result.history }
    }
}
