/*
 * Checks PlaylistNavigator's skipping and queue descriptions for three live stations played
 * through LiveAwarePlayer. Every test queues the same stations in the navigator and in the player,
 * in the same order and with repeat-all on. findCurrentItem is then expected to name the station
 * at the player's index, and skipping past either end must wrap round.
 */
package media

import android.support.v4.media.session.MediaSessionCompat
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import su.lornero.record.data.entity.Station

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlaylistNavigatorTest {

    private val context = RuntimeEnvironment.getApplication()
    private val session = MediaSessionCompat(context, "test")
    private val navigator = PlaylistNavigator(session)
    private val exoPlayer = ExoPlayer.Builder(context).build()
    private val player = LiveAwarePlayer(exoPlayer)
    private val stations = (1..3).map {
        Station(it, "s$it", "Station $it", "", it, false, "", "", "", "", "")
    }

    private fun startAt(index: Int) {
        // As MediaPlaybackService queues a playlist: the navigator's items in the player's order,
        // and playback wraps after the last item.
        navigator.items.addAll(stations)
        exoPlayer.setMediaSources(stations.map { TestMediaSource(it.mediaId, true) })
        player.repeatMode = Player.REPEAT_MODE_ALL
        player.seekToDefaultPosition(index)
    }

    @After
    fun release() {
        player.release()
        session.release()
    }

    @Test
    fun nextAtTheLastStationWrapsToTheFirst() {
        startAt(2)
        // From index 2, the last, next goes to index 0 because REPEAT_MODE_ALL is set.
        navigator.onSkipToNext(player)
        assertEquals(stations[0], navigator.findCurrentItem(player))
    }

    @Test
    fun previousAtTheFirstStationWrapsToTheLast() {
        startAt(0)
        navigator.onSkipToPrevious(player)
        assertEquals(stations[2], navigator.findCurrentItem(player))
    }

    @Test
    fun theQueueDescribesEachStation() {
        startAt(0)
        // Index 1 is the second station, so its description carries the title Station 2.
        assertEquals("Station 2", navigator.getMediaDescription(player, 1).title)
    }
}
