/*
 * Fetches the stations response from the API and returns its result unchanged, wrapped in a
 * Resource by the base class's getResult.
 */
package su.lornero.record.data.remote

import su.lornero.bricks.data.Resource
import su.lornero.record.data.BaseDataSource
import su.lornero.record.network.Api
import su.lornero.record.network.response.StationsResponse

class StationsRemote(private val api: Api) : BaseDataSource() {

    suspend fun getList(): Resource<StationsResponse> {
        return getResult { api.stations().result }
    }

}
