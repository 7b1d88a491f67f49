/*
 * Feeds each playback position to onPlaybackPosition; collectLatest drops an unfinished handler
 * when a newer position arrives.
 */
package su.lornero.record

import kotlinx.coroutines.flow.collectLatest

internal suspend fun MainActivity.collectPlaybackPosition() {
    playbackPositionViewModel.position.collectLatest { position ->
        onPlaybackPosition(position)
    }
}
