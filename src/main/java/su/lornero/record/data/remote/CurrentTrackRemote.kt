/*
 * Fetches what is playing now from the API and wraps the result in a Resource through the base
 * data source's getResult.
 */
package su.lornero.record.data.remote

import su.lornero.bricks.data.Resource
import su.lornero.record.data.BaseDataSource
import su.lornero.record.data.entity.Track
import su.lornero.record.network.Api
import su.lornero.record.network.response.Meta

class CurrentTrackRemote(private val api: Api) : BaseDataSource() {

    suspend fun getCurrent(): Resource<Map<Int, Track?>> {
        return getResult {
            api.now().result
                .associateBy({ it.id }, { it.track })
        }
    }
}
