package su.lornero.record.tv

import android.support.v4.media.session.PlaybackStateCompat
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import su.lornero.record.MainHarness
import su.lornero.record.data.entity.Station
import su.lornero.record.player.RoutedController
import su.lornero.record.player.RoutedSession
import su.lornero.record.player.RoutedTransportControls
import su.lornero.record.player.StillAudioTrack
import su.lornero.record.tv.ui.viewmodel.TvStationsViewModel

/**
 * TvMainActivity on the app's start (MainHarness; the session routed as in PlayerTest): the
 * first genre's stations show, another genre shows its own, a station clicked plays with its
 * genre's stations as playlist, and the favourite action stores the playing station.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp", shadows = [RoutedSession::class, RoutedController::class, RoutedTransportControls::class, StillAudioTrack::class])
class TvMainActivityTest {

    private lateinit var host: MainHarness

    /**
     * Runs outside the compose rule, which idles the main looper first: the app's start with the
     * stand-in server and the playback service that RecordApp's posted connect finds.
     */
    private val appRun = object : ExternalResource() {
        override fun before() {
            host = MainHarness()
            host.connect()
        }

        override fun after() = host.close()
    }
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(appRun).around(compose)

    // The states the service reports for an item it plays (or tried to)
    private val playerStates = listOf(PlaybackStateCompat.STATE_BUFFERING, PlaybackStateCompat.STATE_PLAYING,
        PlaybackStateCompat.STATE_PAUSED, PlaybackStateCompat.STATE_ERROR)

    /** Waits (10 s at most) for [condition], the main looper and the composition run between checks. */
    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(10_000) { compose.waitForIdle(); condition() }

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun stationsByGenrePlayAStationAndFavouriteIt() {
        val component = host.component
        ActivityScenario.launch(TvMainActivity::class.java).use { scenario ->
            lateinit var viewModel: TvStationsViewModel
            scenario.onActivity { viewModel = ViewModelProvider(it)[TvStationsViewModel::class.java] }
            // The first genre (Dance): its stations, as the stand-in serves them
            waitFor { shown("Radio Record") && shown("Deep") && shown("Beach Party") }
            assertTrue(!shown("Chill-Out"))
            assertEquals(listOf("Radio Record", "Deep", "Beach Party"), viewModel.stations.value.map { it.station.title })

            // Another genre index: House
            compose.onNodeWithText("House").performClick()
            waitFor { shown("Chill-Out") && !shown("Radio Record") }
            assertEquals(listOf("Deep", "Chill-Out"), viewModel.stations.value.map { it.station.title })

            // A station clicked plays, with the index's stations as playlist.
            compose.onNodeWithText("Chill-Out").performClick()
            val mediaManager = component.mediaManagerProvider.get()
            waitFor { mediaManager.mediaId == "station_3" }
            assertEquals(listOf("Deep", "Chill-Out"), mediaManager.playlist!!.map { (it as Station).title })

            // The favourite action stores the playing station and says so.
            waitFor { mediaManager.playbackState.state in playerStates }
            compose.onNodeWithText("Favourite").performClick()
            val favorites = component.favoritableRepositoryProvider.get()
            waitFor { runBlocking { favorites.favoriteDao.count("3") } > 0 }
            waitFor { shown("Chill-Out added to favorites") }
        }
    }
}
