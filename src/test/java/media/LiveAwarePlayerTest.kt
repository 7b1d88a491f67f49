/*
 * Checks how LiveAwarePlayer changes ExoPlayer's previous, next and pause, using TestMediaSource
 * items that are live or not. On a track, previous rewinds within the same item. On a live stream,
 * previous moves to the previous item, or nowhere at index 0, and next moves on. Pause on a live
 * stream stops the player instead of pausing it.
 */
package media

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LiveAwarePlayerTest {

    private val exoPlayer = ExoPlayer.Builder(RuntimeEnvironment.getApplication()).build()
    private val player = LiveAwarePlayer(exoPlayer)

    private fun load(live: Boolean, vararg ids: String, index: Int) {
        exoPlayer.setMediaSources(ids.map { TestMediaSource(it, live) })
        // 10 s into the item: a track would go back to its own start.
        player.seekTo(index, 10_000)
    }

    @After
    fun release() = player.release()

    @Test
    fun previousOnATrackGoesBackToItsStart() {
        load(false, "podcast_1", "podcast_2", index = 1)
        player.seekToPrevious()
        assertEquals(1, player.currentMediaItemIndex)
        assertEquals(0, player.currentPosition)
    }

    @Test
    fun previousOnALiveStreamGoesToThePreviousStation() {
        load(true, "station_1", "station_2", index = 1)
        player.seekToPrevious()
        assertEquals(0, player.currentMediaItemIndex)
    }

    @Test
    fun previousOnTheFirstLiveStreamStaysThere() {
        load(true, "station_1", "station_2", index = 0)
        player.seekToPrevious()
        assertEquals(0, player.currentMediaItemIndex)
        // At the first live item there is nothing to go back to, and the position is left at the
        // 10 s set by load, not reset.
        assertEquals(10_000, player.currentPosition)
    }

    @Test
    fun nextOnALiveStreamGoesToTheNextStation() {
        load(true, "station_1", "station_2", index = 0)
        player.seekToNext()
        assertEquals(1, player.currentMediaItemIndex)
    }

    @Test
    fun pauseStopsALiveStream() {
        load(true, "station_1", index = 0)
        player.prepare()
        player.playWhenReady = true
        player.pause()
        // Stopped, not paused: the state drops to IDLE while playWhenReady stays true, unlike the
        // track in the next test.
        assertEquals(Player.STATE_IDLE, player.playbackState)
        assertTrue(player.playWhenReady)
    }

    @Test
    fun pausePausesATrack() {
        load(false, "podcast_1", index = 0)
        player.prepare()
        player.playWhenReady = true
        player.pause()
        assertFalse(player.playWhenReady)
        // The state stays BUFFERING because the test source loads nothing; only playWhenReady is
        // cleared.
        assertEquals(Player.STATE_BUFFERING, player.playbackState)
    }
}
