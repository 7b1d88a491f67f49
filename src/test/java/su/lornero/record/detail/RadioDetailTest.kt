/*
 * Drives the real MainActivity through MainHarness to open Radio Record's details, then checks the
 * header, the history list, the play button, the favourite menu and the history rows. Every test
 * begins with openDetails, which waits for both the history rows and the current title, so later
 * lookups can use !!. Playback commands pass through the Routed shadows to the harness's
 * PlaybackService. playing() counts as true only when the media manager holds the expected item
 * and the player's playWhenReady is set.
 */
package su.lornero.record.detail

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import su.lornero.record.MainActivity
import su.lornero.record.MainHarness
import su.lornero.record.MainHarness.Companion.texts
import su.lornero.record.R
import su.lornero.record.player.RoutedController
import su.lornero.record.player.RoutedSession
import su.lornero.record.player.RoutedTransportControls
import su.lornero.record.player.StillAudioTrack
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset

/** The station details, opened from the station list: now playing and history, play, the favourite toggle, history rows. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RoutedSession::class, RoutedController::class, RoutedTransportControls::class, StillAudioTrack::class])
class RadioDetailTest {

    // Station 1 has just started "Nova Lane - Night Drive".
    private val host = MainHarness(Clock.fixed(Instant.ofEpochSecond(1_649_999_963), ZoneOffset.UTC))

    /**
     * Closes the harness after each test so that its activity and service do not carry over.
     */
    @After
    fun stop() = host.close()

    /** Taps Radio Record in the station list. */
    private fun openDetails(): MainActivity {
        // launch() returns the activity controller; get() gives the activity it started.
        val activity = host.launch().get()
        host.stationRow(activity, "Radio Record").itemView.performClick()
        // The history and the current track load separately, so the wait needs both. The ?: 0
        // covers a list that is not inflated yet or has no adapter yet.
        host.waitFor { (history(activity)?.adapter?.itemCount ?: 0) > 0 && text(activity, R.id.current_title_text_view).isNotEmpty() }
        return activity
    }

    private fun text(activity: MainActivity, id: Int) = activity.findViewById<TextView>(id)?.text.toString()
    private fun history(activity: MainActivity): RecyclerView? = activity.findViewById(R.id.item_detail)
    /**
     * Reads the adapter's model list, which holds fields such as mediaId and time_formatted that
     * the rows do not show as such.
     */
    private fun items(activity: MainActivity) = (history(activity)!!.adapter as HistoryAdapter).items
    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, and !! then
     * throws.
     */
    private fun row(activity: MainActivity, position: Int) = history(activity)!!.findViewHolderForAdapterPosition(position)!!.itemView
    /**
     * Both must hold: the right item is selected and the player has been told to play.
     */
    private fun playing(mediaId: String) = host.mediaManager.mediaId == mediaId && host.service.player.playWhenReady

    @Test
    fun theDetailsShowNowPlayingAndTheHistory() {
        val activity = openDetails()
        // The row tap navigated to the detail destination.
        assertEquals(R.id.radioDetailFragment, activity.navController.currentDestination?.id)
        assertEquals("Radio Record", activity.findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals(listOf("Now playing", "Nova Lane", "Night Drive"),
            listOf(R.id.meta_text_view, R.id.current_artist_text_view, R.id.current_title_text_view).map { text(activity, it) })
        // The five tracks before it, newest first.
        val history = items(activity)
        // Newest first: Mira Sol appears both first and last.
        assertEquals(listOf("Mira Sol", "Arco", "Kite Hill", "Nova Lane", "Mira Sol"), history.map { it.artist })
        val first = row(activity, 0)
        assertEquals("Summer Air", first.findViewById<TextView>(R.id.title).text.toString())
        // The row shows the model's time_formatted; it is compared with that value, not with a
        // fixed time.
        assertEquals(history[0].time_formatted, first.findViewById<TextView>(R.id.time).text.toString())
    }

    @Test
    fun playStartsTheStationInTheListsPlaylist() {
        val activity = openDetails()
        activity.findViewById<View>(R.id.station_play_button).performClick()
        // A station's media id is "station_" followed by its id.
        host.waitFor { playing("station_1") }
        assertTrue(playing("station_1"))
        // Play from the details queues all five listed stations, in list order, not only this one.
        assertEquals((1..5).map { "station_$it" }, host.mediaManager.playlist!!.map { it.mediaId })
    }

    @Test
    fun theMenuItemTogglesTheFavourite() {
        val activity = openDetails()
        val menu = activity.findViewById<Toolbar>(R.id.toolbar).menu
        // Taken from the harness's component so the stored favourite state can be checked on its
        // own, apart from the menu.
        val favorites = host.component.favoritableRepositoryProvider.get()
        // The detail fragment is the nav host's primary navigation fragment; its station is the
        // object the favourite checks use.
        val station = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as RadioDetailFragment).station
        // isFavorite suspends, so each check blocks the test thread until the repository answers.
        fun isFavorite() = runBlocking { favorites.isFavorite(station) }
        // The add item becomes visible only once the favourite state has loaded.
        host.waitFor { menu.findItem(R.id.add_station_to_favorites).isVisible }
        assertFalse(menu.findItem(R.id.remove_station_from_favorites).isVisible)

        // performIdentifierAction runs the item's handler as a tap would.
        menu.performIdentifierAction(R.id.add_station_to_favorites, 0)
        // Storage and menu update separately, so the wait covers both.
        host.waitFor { isFavorite() && menu.findItem(R.id.remove_station_from_favorites).isVisible }
        assertTrue(isFavorite())
        assertFalse(menu.findItem(R.id.add_station_to_favorites).isVisible)

        menu.performIdentifierAction(R.id.remove_station_from_favorites, 0)
        host.waitFor { !isFavorite() && menu.findItem(R.id.add_station_to_favorites).isVisible }
        assertFalse(isFavorite())
    }

    @Test
    fun aHistoryRowPlaysItsPreviewAndOpensTheTrackMenu() {
        val activity = openDetails()
        val history = items(activity)
        row(activity, 0).performClick()
        // Tapping a history row plays that track's own media id.
        host.waitFor { playing(history[0].mediaId) }
        assertTrue(playing(history[0].mediaId))
        // The playlist becomes the whole history, in the order shown.
        assertEquals(history.map { it.mediaId }, host.mediaManager.playlist!!.map { it.mediaId })

        // Row 1 is "Arco - Run Faster"; a long press opens the track menu as a bottom sheet tagged
        // "BottomSheetMenu".
        row(activity, 1).performLongClick()
        host.waitFor { activity.supportFragmentManager.findFragmentByTag("BottomSheetMenu") != null }
        val menu = activity.supportFragmentManager.findFragmentByTag("BottomSheetMenu") as DialogFragment
        // texts() gathers the text shown in the dialog's view tree; the menu must name the track
        // and offer the favourite action.
        assertTrue(texts(menu.requireDialog().window!!.decorView).containsAll(listOf("Arco", "Run Faster", "Add to favourites")))
    }
}
