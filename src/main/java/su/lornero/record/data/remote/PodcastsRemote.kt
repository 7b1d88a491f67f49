/*
 * Loads podcasts from the API, either the full list or the tracks of one podcast by id, with each
 * call wrapped in a Resource by getResult.
 */
package su.lornero.record.data.remote

import su.lornero.bricks.data.Resource
import su.lornero.record.data.BaseDataSource
import su.lornero.record.data.entity.PodcastItem
import su.lornero.record.network.Api
import su.lornero.record.network.response.Podcast

class PodcastsRemote(private val api: Api) : BaseDataSource() {

    suspend fun getList(): Resource<List<Podcast>> {
        return getResult { api.podcasts().result }
    }

  suspend fun getTracks(id: Int): Resource<List<PodcastItem>> {
        return getResult { api.podcast(id).result.tracks }
    }
}
