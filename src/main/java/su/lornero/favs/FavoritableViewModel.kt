package su.lornero.favs

import app.lifecycle.o_2
import app.lifecycle.t_2

class FavoritableViewModel(
    private val repository: FavoritableRepository,
) : t_2() {

    private val mutableFavorite = o_2<Favoritable>()
    val favorite: o_2<Favoritable> = mutableFavorite

    /**
     * The upsert finishes before favorite is pushed, so observers hear of the mark only after the
     * write returns.
     */
    suspend fun markFavorite(favoritable: Favoritable) {
        repository.favoriteDao.upsert(Favorite(favoritable.favoriteTag(), true))
        mutableFavorite.i(favoritable)
    }

    suspend fun unmarkFavorite(favoritable: Favoritable) {
        repository.favoriteDao.delete(favoritable.favoriteTag())
    }

}
