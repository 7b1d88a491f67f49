/*
 * Exposes the podcast list and one podcast's episodes from PodcastsRemote. Each fetch is handed to
 * performGetOperation as a suspend lambda, which turns it into LiveData of a Resource.
 */
package su.lornero.record.data.repository

import androidx.lifecycle.LiveData
import su.lornero.bricks.data.Resource
import su.lornero.bricks.utils.performGetOperation
import su.lornero.record.data.entity.PodcastItem
import su.lornero.record.data.remote.PodcastsRemote
import su.lornero.record.network.response.Podcast

class PodcastsRepository(val remote: PodcastsRemote) {

    fun getPodcasts(): LiveData<Resource<List<Podcast>>> =
        performGetOperation { podcastsFromRemote() }

    /**
     * podcastId goes unchanged to remote.getTracks.
     */
    fun getPodcastItem(podcastId: Int): LiveData<Resource<List<PodcastItem>>> =
        performGetOperation { podcastItemsFromRemote(podcastId) }

    private suspend fun podcastsFromRemote() =
        remote.getList()

    /**
     * The podcast's episodes, fetched from the remote every call.
     */
    private suspend fun podcastItemsFromRemote(podcastId: Int) =
        remote.getTracks(podcastId)
}
