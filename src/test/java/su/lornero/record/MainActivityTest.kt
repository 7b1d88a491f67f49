/*
 * Launches MainActivity through MainHarness with a fixed clock and checks the bottom-nav tabs, the
 * favourite snackbar, the quality chip and the mini player. The RecordingTransportControls shadow
 * records each transport call as a string; tests clear the record just before the click they
 * check. sessionState pushes a station and a playback state into the service's session and waits
 * until MediaManager reports both. This is how a test puts the app into paused or playing without
 * a real player.
 */
package su.lornero.record

import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.R as MaterialR
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import su.lornero.record.MainHarness.Companion.texts
import su.lornero.record.data.entity.Station
import su.lornero.record.widget.RecordingTransportControls
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset

/** MainActivity's tabs and snackbar, bitrate chip and mini player. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingTransportControls::class])
class MainActivityTest {

    // Station 1 has just started "Nova Lane - Night Drive".
    private val host = MainHarness(Clock.fixed(Instant.ofEpochSecond(1_649_999_963), ZoneOffset.UTC))

    @After
    fun stop() = host.close()

    /**
     * The stream URLs are built on the running RadioServer's root URL. Station id 1 appears as
     * station_1 in the recorded play calls.
     */
    private fun station() = Station(
        1, "record", "Radio Record", "Dance", 1, false, "", host.server.rootUrl + "audio/station/record/64.wav",
        host.server.rootUrl + "audio/station/record/128.wav", host.server.rootUrl + "audio/station/record/320.wav",
        host.server.rootUrl + "audio/station/record/hls.wav"
    )

    private fun sessionState(state: Int) = host.sessionState(station(), state)

    @Test
    fun tabsAndTheFavouriteSnackbar() {
        val activity = host.launch().get()
        // The radio tab is the start
        assertEquals(R.id.radiosFragment, activity.navController.currentDestination?.id)
        assertEquals(R.id.radio, activity.binding.bottomNav.selectedItemId)

        // Each tab click is followed by idle so that the navigation change settles before the
        // destination is checked.
        activity.binding.bottomNav.findViewById<View>(R.id.collection).performClick()
        host.idle()
        assertEquals(R.id.collectionFragment, activity.navController.currentDestination?.id)
        activity.binding.bottomNav.findViewById<View>(R.id.radio).performClick()
        host.idle()
        assertEquals(R.id.radiosFragment, activity.navController.currentDestination?.id)

        // A station's context menu (as the station list opens it): add it to favourites
        activity.showItem(station(), "RadiosFragment", emptyMap<String, String>())
        // The menu fragment is added asynchronously, so the test polls for the "BottomSheetMenu"
        // tag before reading its dialog.
        host.waitFor { activity.supportFragmentManager.findFragmentByTag("BottomSheetMenu") != null }
        val menu = activity.supportFragmentManager.findFragmentByTag("BottomSheetMenu") as DialogFragment
        val list = menu.requireDialog().findViewById<RecyclerView>(R.id.list)
        val add = MainHarness.visible(list).first { (it as? android.widget.TextView)?.text == "Add station to favourites" }
        (add.parent as View).performClick()
        // The snackbar appears only after the favourite is stored, so the test waits for its text
        // in the activity's views.
        host.waitFor { texts(activity.binding.root).contains("The station was added to favourites") }

        // The snackbar's action opens the favourites tab
        activity.binding.root.findViewById<View>(MaterialR.id.snackbar_action).performClick()
        host.idle()
        assertEquals(R.id.favoritesFragment, activity.navController.currentDestination?.id)
        assertEquals(R.id.favorites, activity.binding.bottomNav.selectedItemId)
    }

    @Test
    fun theChipCyclesTheBitrateAndRestartsAPlayingStream() {
        val activity = host.launch().get()
        val chip = activity.binding.player.findViewById<com.google.android.material.chip.Chip>(R.id.quality_button)
        // Before any click, with no stored preference, the chip reads HLS.
        assertEquals("HLS", chip.text)

        val seen = mutableListOf<Pair<Int, String>>()
        // Worked trace: the four clicks store 0, 1, 2 and 3 with the labels LQ, MQ, HQ and HLS.
        // After 3, the next click wraps back to 0, as the end of this test shows.
        repeat(4) {
            chip.performClick()
            host.idle()
            seen += host.prefs.prefs.getInt("BITRATE", -1) to chip.text.toString()
        }
        assertEquals(listOf(0 to "LQ", 1 to "MQ", 2 to "HQ", 3 to "HLS"), seen)

        // While a station plays, the next bitrate restarts it
        host.mediaManager.playFromPlaylist(station().mediaId, arrayListOf(station()))
        sessionState(PlaybackStateCompat.STATE_PLAYING)
        RecordingTransportControls.calls.clear()
        chip.performClick()
        host.idle()
        // While a stream plays, one chip click stops it and plays the same station again, and
        // BITRATE goes from 3 to 0.
        assertEquals(listOf("stop", "play station_1"), RecordingTransportControls.calls)
        assertEquals(0, host.prefs.prefs.getInt("BITRATE", -1))
    }

    @Test
    fun theMiniPlayerShowsNowPlayingAndPlaysOrPauses() {
        val activity = host.launch().get()
        host.mediaManager.playFromPlaylist(station().mediaId, arrayListOf(station()))
        // Reporting PAUSED with the station's metadata makes the mini player show the station and
        // its track; the wait covers the posted update.
        sessionState(PlaybackStateCompat.STATE_PAUSED)
        host.waitFor { texts(activity.binding.player).contains("Nova Lane - Night Drive") }
        assertTrue(texts(activity.binding.player).containsAll(listOf("Radio Record", "Nova Lane - Night Drive")))

        val control = activity.binding.player.findViewById<View>(R.id.control_button)
        RecordingTransportControls.calls.clear()
        // While paused, the button sends play with the media id, and while playing it sends pause;
        // each assertion follows its click with no idle in between.
        control.performClick()
        assertEquals(listOf("play station_1"), RecordingTransportControls.calls)

        sessionState(PlaybackStateCompat.STATE_PLAYING)
        RecordingTransportControls.calls.clear()
        control.performClick()
        assertEquals(listOf("pause"), RecordingTransportControls.calls)
    }
}
