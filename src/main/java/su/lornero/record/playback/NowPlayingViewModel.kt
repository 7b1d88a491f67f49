/*
 * Keeps a NowPlayingData state flow for the item MediaManager reports as current. The view model
 * registers itself as a playback listener in init and unregisters in onCleared. When the item is a
 * Station, it is stored in currentStation, and a collector started in init follows that station's
 * track updates from CurrentTrackRepository. Every write goes through emitMediaMetadata, which
 * pairs the metadata with the value of currentStation.
 */
package su.lornero.record.playback

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import media.toTrack
import music.TrackMetadata
import playback.NowPlayingData
import su.lornero.mediaservice.MediaManager
import su.lornero.mediaservice.item.BaseMediaItem
import su.lornero.record.data.entity.Station
import su.lornero.record.data.repository.CurrentTrackRepository

@OptIn(ExperimentalCoroutinesApi::class)
class NowPlayingViewModel(
    private val mediaManager: MediaManager,
    private val currentTrackRepository: CurrentTrackRepository,
) : ViewModel(),
        MediaManager.PlaybackListener {
    private val nowPlayingState = MutableStateFlow(NowPlayingData(null, null))
    val nowPlaying = nowPlayingState
    private val currentStation = MutableStateFlow<Station?>(null)

    init {
        mediaManager.addListener(this)
        viewModelScope.launch {
            // Follow the current track of whichever station is selected
            currentStation.flatMapLatest {
                    station ->
                station?.let {
                    currentTrackRepository.getCurrentTrack(station.id)
                }?.asFlow() ?: emptyFlow()
            }.mapNotNull {
                // Results whose data is null are skipped, so they never clear the metadata already
                // shown.
                it.data
            }.collectLatest {
                emitMediaMetadata(it)
            }
        }
    }

    /**
     * Playback state, metadata and ready callbacks are ignored; only item changes update the
     * state.
     */
    override fun onPlaybackStateChanged(state: PlaybackStateCompat?) = Unit

    override fun onMetadataChanged(metadata: MediaMetadataCompat?) = Unit

    override fun onReady() = Unit

    override fun onItemChanged(item: BaseMediaItem?) {
        viewModelScope.launch {
            // Cleared first so a non-station or null item stops following the previous station's
            // track.
            currentStation.value = null
        }
        if (item == null) return
        if (item is Station) {
            viewModelScope.launch {
                currentStation.value = item
            }
            // The repository's stored track is used when there is one; otherwise the item's own
            // metadata is converted to a track.
            val track = currentTrackRepository.getTrack(item.id)
            if (track == null) {
                emitMediaMetadata(item.toMediaMetaData().toTrack())
            } else {
                emitMediaMetadata(track)
            }
        } else {
            emitMediaMetadata(item.toMediaMetaData().toTrack())
        }
    }

    override fun onCleared() {
        // Pairs with addListener in init, so the manager stops calling this view model once it is
        // cleared.
        mediaManager.removeListener(this)
    }

    private fun emitMediaMetadata(metadata: TrackMetadata?) {
        viewModelScope.launch {
            // The station is read when this coroutine runs, not when the method was called.
            nowPlayingState.value = NowPlayingData(metadata, currentStation.value)
        }
    }
}
