/*
 * Answers whether a Favoritable is favorited by counting rows stored under its favoriteTag.
 */
package su.lornero.favs

class FavoritableRepository(
    val favoriteDao: FavoriteDao,
) {

    suspend fun isFavorite(favoritable: Favoritable) =
        favoriteDao.count(favoritable.favoriteTag()) > 0

}
