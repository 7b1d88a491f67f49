package su.lornero.record.tv.ui.viewmodel

import androidx.lifecycle.viewModelScope
import androidx.room.withTransaction
import favoritesdb.FavoriteEntity
import favoritesdb.FavoriteWriteAction
import kotlinx.coroutines.launch
import media.StationItem
import playback.Buffering
import playback.Failed
import playback.Paused
import playback.PlayerState
import playback.Playing

/**
 * Toggles the favorite status for the station currently playing, if any.
 */
fun TvStationsViewModel.toggleFavoriteForPlayingStation() {
    viewModelScope.launch {
        val playerState = playlist.player.state.value as PlayerState
        // Other player states carry no item, so nothing is toggled.
        val item = when (playerState) {
            is Playing -> playerState.item
            is Buffering -> playerState.item
            is Paused -> playerState.item
            is Failed -> playerState.item
            else -> null
        }

        // Items that are not stations have no stream id and also end here.
        val streamId = when (item) {
            is StationItem -> item.streamId
            else -> null
        } ?: return@launch

        // A playing station missing from the loaded list is left unchanged and no message is sent.
        val station = stationsState.items.value.firstOrNull { it.station.id.toString() == streamId }?.station
            ?: return@launch
        val stationId = station.id.toString()

        val dao = favorites.dao
        val msg = if (!favorites.isFavorite(stationId)) {
            dao.database.withTransaction(FavoriteWriteAction(dao, 0, FavoriteEntity(stationId, ensureInFavorites = true)))
            "${station.title} added to favorites"
        } else {
            dao.database.withTransaction(FavoriteWriteAction(dao, 1, stationId))
            "${station.title} removed from favorites"
        }

        // Sent only after the write transaction has returned.
        messages.emit(msg)
    }
}
