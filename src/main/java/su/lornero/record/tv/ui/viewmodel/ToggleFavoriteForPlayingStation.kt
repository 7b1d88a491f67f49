/*
 * Flips the favourite mark of the station the player holds, in a coroutine on the view model
 * scope. The current item counts only in the playing, buffering, paused or error states, and only
 * as a Station found in the loaded station list. A message naming the station follows the
 * favourites DAO write.
 */
package su.lornero.record.tv.ui.viewmodel

import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import su.lornero.favs.Favorite
import su.lornero.record.data.entity.Station

/**
 * Toggles the favorite status for the station currently playing, if any.
 */
fun TvStationsViewModel.toggleFavoriteForPlayingStation() {
    viewModelScope.launch {
        val playerState = mediaManager.state.value.playbackState.state
        val item = when (playerState) {
            PlaybackStateCompat.STATE_PLAYING -> mediaManager.currentItem
            PlaybackStateCompat.STATE_BUFFERING -> mediaManager.currentItem
            PlaybackStateCompat.STATE_PAUSED -> mediaManager.currentItem
            PlaybackStateCompat.STATE_ERROR -> mediaManager.currentItem
            else -> null
        }

        val streamId = when (item) {
            is Station -> item.id.toString()
            else -> null
        } ?: return@launch

        // Matching by id against the loaded list means a station playing from outside that list is
        // ignored without any message.
        val station = stations.value.firstOrNull { it.station.id.toString() == streamId }?.station
            ?: return@launch
        val stationId = station.id.toString()

        val dao = favorites.favoriteDao
        // isFavorite picks the direction: a station without a mark is upserted as true, and one
        // with a mark is deleted by id.
        val msg = if (!favorites.isFavorite(station)) {
            dao.upsert(Favorite(stationId, true))
            "${station.title} added to favorites"
        } else {
            dao.delete(stationId)
            "${station.title} removed from favorites"
        }

        // Sent only after the write has returned.
        messages.emit(msg)
    }
}
