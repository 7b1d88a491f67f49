/*
 * Provides the player screen with injected media and sleep-timer dependencies, and reports each
 * user action to analytics after delegating to the base implementation. For Station items it
 * replaces the base metadata display. A station first shows its own name and tooltip, then the
 * current track from CurrentTrackRepository once metadata changes. The quality button appears only
 * for stations, and its label follows the bitrate LiveData of the activity-scoped MainViewModel.
 */
package su.lornero.record.player

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.view.View
import androidx.fragment.app.activityViewModels
import app.player.InjectablePlayerFragment
import app.timer.SleepTimerViewModel
import su.lornero.mediabricks.Quality
import su.lornero.mediabricks.player.PlayerFragment
import su.lornero.mediaservice.MediaManager
import su.lornero.mediaservice.item.BaseMediaItem
import su.lornero.record.MainViewModel
import su.lornero.record.R
import su.lornero.record.analytics.Analytics
import su.lornero.record.data.entity.Station
import su.lornero.record.data.repository.CurrentTrackRepository
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class PlayerFragmentImp : InjectablePlayerFragment() {

    /**
     * These injected fields back the mediaManager and timerViewModel getters, so they must be set
     * before the base class reads those getters.
     */
    @Inject
    lateinit var mediaManagerImp: MediaManager

    @Inject
    lateinit var currentTrackRepository: CurrentTrackRepository

    @Inject
    lateinit var timerManager: SleepTimerViewModel

    override val mediaManager: MediaManager get() = mediaManagerImp

    override val timerViewModel: SleepTimerViewModel get() = timerManager

    /**
     * Scoped to the host activity, so this shares one MainViewModel instance with it.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    override val defaultColor: Int get() = defaultBackgroundColor

    /**
     * Read on first access, which needs the fragment attached to resources; the value is cached
     * after that.
     */
    private val defaultBackgroundColor: Int by lazy {
        resources.getColor(R.color.colorPrimary, null)
    }

    override fun closePlayer() {
        super.closePlayer()
        // The PAGE value is the base class's simple name, not this subclass's name.
        Analytics.reportEvent(
            "CLOSE_PLAYER_CLICK", mutableMapOf("PAGE" to PlayerFragment::class.java.simpleName)
        )
    }

    override fun togglePlayPause() {
        super.togglePlayPause()
        Analytics.reportEvent(
            "PLAY_PAUSE", mutableMapOf("PAGE" to PlayerFragment::class.java.simpleName)
        )
    }

    override fun showTimerDialog() {
        super.showTimerDialog()
        Analytics.reportEvent("TIMER_OPENED", null)
        Analytics.saveLocal("TIMER_OPENED", "")
    }

    override fun skipNext() {
        super.skipNext()
        Analytics.reportEvent(
            "SKIP_NEXT", mutableMapOf("PAGE" to PlayerFragment::class.java.simpleName)
        )
    }

    override fun skipPrevious() {
        super.skipPrevious()
        Analytics.reportEvent(
            "SKIP_PREV", mutableMapOf("PAGE" to PlayerFragment::class.java.simpleName)
        )
    }

    override fun onMetadataChanged(metadata: MediaMetadataCompat?) {

        // For a station with no known track, nothing is updated and the base method is not called
        // either, so the previous text and artwork stay on screen.
        when (val item = mediaManager.currentItem) {
            is Station -> {
                currentTrackRepository.getTrack(item.id)?.let { track ->
                    showTrackInfo(
                        artist = track.artist, title = track.title, album = item.title
                    )
                    // When the track has no cover, the station icon is shown instead.
                    loadArtwork(track.coverUrl ?: item.iconUrl)
                }
            }

            else -> super.onMetadataChanged(metadata)
        }
    }

    /**
     * The base implementation is never called here. A non-station item only hides the quality
     * button.
     */
    override fun onItemChanged(item: BaseMediaItem?) {

        if (item is Station) {
            showTrackInfo(
                artist = item.title, title = item.tooltip, album = item.title
            )
            loadArtwork(item.iconUrl, false)
            // The station's duration is reset to zero.
            updateDuration(0L)
        }
        binding.qualityButton.visibility = if (item is Station) View.VISIBLE else View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is bound to the view lifecycle, so it is removed when the view is
        // destroyed. The else branch ignores any other value.
        mainViewModel.bitrateHelper.getBitrateLiveData().observe(viewLifecycleOwner) { bitrate ->
            when (bitrate) {
                Quality.LQ -> binding.qualityButton.setText(R.string.lq)
                Quality.MQ -> binding.qualityButton.setText(R.string.mq)
                Quality.HQ -> binding.qualityButton.setText(R.string.hq)
                Quality.ADAPTIVE -> binding.qualityButton.setText(R.string.hls)
                else -> {}
            }
        }
    }

    override fun onTimerReset() {
        super.onTimerReset()
        Analytics.reportEvent("TIMER_RESET", null)
    }

    /**
     * Only the number is reported, without timeUnit. So 30 minutes and 30 seconds both send "30".
     */
    override fun onTimerSet(duration: Long, timeUnit: TimeUnit) {
        super.onTimerSet(duration, timeUnit)
        // Sent when a timer is set, with its duration.
        Analytics.reportEvent(
            "TIMER_SET", mapOf("TIMER_TIME_EXTRA" to "$duration")
        )
    }
}
