/*
 * Combines the podcast list resource with the stream of favourite entries into a list of podcast
 * and favourite-flag pairs. When favoritesOnly is set, that list keeps only the favourites.
 */
package su.lornero.record.podcasts

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import su.lornero.bricks.data.Resource
import su.lornero.bricks.utils.CombinedLiveData
import su.lornero.favs.FavoritableRepository
import su.lornero.record.data.repository.PodcastsRepository
import su.lornero.record.network.response.Podcast

class PodcastsViewModel(
    val repository: PodcastsRepository,
    val favorites: FavoritableRepository,
) : ViewModel() {
    /**
     * Read inside the combiner on each of its runs, not when podcasts is created.
     */
    var favoritesOnly = false
    /**
     * Lazy, so the repository and favourites streams are first requested when podcasts is first
     * read.
     */
    val podcasts: LiveData<Resource<List<Pair<Podcast, Boolean>>>> by lazy {
        CombinedLiveData(
            repository.getPodcasts(),
            favorites.favoriteDao.observeAll()
        ) { podcastsRes, bookmarks ->
            if (podcastsRes?.status == Resource.Status.SUCCESS) {
                Resource(
                    Resource.Status.SUCCESS,
                    podcastsRes.data!!
                        .map {
                            // A podcast counts as favourite when any stored entry's tag equals its
                            // favoriteTag(); with a null entry list every flag is false.
                            it to (bookmarks?.any { item ->
                                item.tag == it.favoriteTag()
                            } ?: false)
                        }
                        // While favoritesOnly is set, only favorite podcasts are kept
                        .filter { favoritesOnly.not() || it.second }
                )
            } else {
                // Any status other than success carries no data; a null resource is reported as
                // LOADING.
                Resource(podcastsRes?.status ?: Resource.Status.LOADING)
            }
        }
    }
}
