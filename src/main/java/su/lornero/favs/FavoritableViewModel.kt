/*
 * Marks and unmarks items as favorites through the repository's DAO, keyed by each item's
 * favoriteTag. Each item passed to markFavorite is then published through the favorite LiveData.
 * Both methods suspend, so callers need a coroutine.
 */
package su.lornero.favs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class FavoritableViewModel(
    val repository: FavoritableRepository,
) : ViewModel() {

    private val mutableFavorite = MutableLiveData<Favoritable>()
    val favorite: LiveData<Favoritable> = mutableFavorite

    suspend fun markFavorite(favoritable: Favoritable) {
        repository.favoriteDao.upsert(Favorite(favoritable.favoriteTag(), true))
        // postValue is used because this can run off the main thread.
        mutableFavorite.postValue(favoritable)
    }

    suspend fun unmarkFavorite(favoritable: Favoritable) {
        repository.favoriteDao.delete(favoritable.favoriteTag())
    }

}
