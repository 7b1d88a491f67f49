/*
 * Saves or deletes a favorite track through the model's dao, then sends a heart rating of true or
 * false to the media session's transport controls, so the stored favorite is changed before the
 * session is told.
 */
package su.lornero.mediabricks.favorites.ui

import android.support.v4.media.RatingCompat
import su.lornero.mediabricks.favorites.FavoriteModel
import su.lornero.mediabricks.favorites.FavoriteTrack
import su.lornero.mediaservice.MediaManager

class FavoriteUseCase(
    private val mediaManager: MediaManager,
    private val favoriteModel: FavoriteModel,
) {

    suspend fun addToFavorites(favoriteTrack: FavoriteTrack) {
        favoriteModel.dao.addFavorite(favoriteTrack)
        mediaManager.transportControls.setRating(RatingCompat.newHeartRating(true))
    }

    suspend fun removeFromFavorites(favoriteTrack: FavoriteTrack) {
        // Deletion matches the stored favorite by artist and title only, not by the whole track
        // object.
        favoriteModel.dao.removeFavorite(favoriteTrack.artist, favoriteTrack.title)
        mediaManager.transportControls.setRating(RatingCompat.newHeartRating(false))
    }

}
