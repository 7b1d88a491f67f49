/*
 * Builds, for one podcast, a live list of its items, each paired with its download status. The
 * podcast property must be set before podcastItems is first read, because both lazy values read it
 * only then and keep the result.
 */
package su.lornero.record.podcast_detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import su.lornero.bricks.data.Resource
import su.lornero.bricks.utils.CombinedLiveData
import su.lornero.record.data.entity.DownloadStatus
import su.lornero.record.data.entity.PodcastItemWrapper
import su.lornero.record.data.repository.PodcastsRepository
import su.lornero.record.downloads.PodcastDownloadsUseCase
import su.lornero.record.network.response.Podcast

class PodcastDetailViewModel(
    repository: PodcastsRepository,
    private val useCase: PodcastDownloadsUseCase
) : ViewModel() {
    lateinit var podcast: Podcast

    private val _podcastItem by lazy {
        repository.getPodcastItem(podcast.id)
    }

    // Podcast items joined with their download status
    val podcastItems: LiveData<Resource<List<PodcastItemWrapper>>> by lazy {
        CombinedLiveData(_podcastItem, useCase.items) { items, downloads ->
            if (items?.status == Resource.Status.SUCCESS) {
                val list = items.data!!.map { item ->
                    val wrapper =
                        downloads?.firstOrNull { wrapper -> wrapper.item.id == item.id }
                    // Items with no matching download entry, including when the downloads list is
                    // null, get a NONE status instead of being dropped.
                    val status = wrapper?.downloadStatus
                        ?: DownloadStatus(DownloadStatus.State.NONE)
                    return@map PodcastItemWrapper(item, status)
                }
                Resource(Resource.Status.SUCCESS, list)
            } else {
                // Any other result, including a null items value, is passed on without data; a
                // null becomes LOADING.
                Resource(items?.status ?: Resource.Status.LOADING)
            }
        }
    }
}
