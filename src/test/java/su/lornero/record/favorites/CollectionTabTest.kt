/*
 * One test walks the collection tab of MainActivity through its states: empty, then one liked
 * track, then that track played, then removed again. The track is liked from the mini player while
 * station 1 plays; the harness sets the session state to playing, and the test waits for the mini
 * player to show the track. The RecordingTransportControls shadow records play commands in a
 * static list, which is cleared just before the tap under test.
 */
package su.lornero.record.favorites

import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.favorites.ui.FavoritesAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import su.lornero.record.MainHarness
import su.lornero.record.MainHarness.Companion.texts
import su.lornero.record.R
import su.lornero.record.widget.RecordingTransportControls
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset

/** The collection tab, from MainActivity on the real app. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingTransportControls::class])
class CollectionTabTest {

    // Station 1 has just started "Nova Lane - Night Drive".
    private val host = MainHarness(Clock.fixed(Instant.ofEpochSecond(1_649_999_963), ZoneOffset.UTC))

    /**
     * Closes the harness after each test.
     */
    @After
    fun stop() = host.close()

    @Test
    fun aLikedTrackIsListedPlaysAndIsRemovedFromItsMenu() {
        val activity = host.launch().get()
        // No favourites: the tab shows the empty text.
        host.tab(activity, R.id.collection)
        // The fragment the tab now shows.
        val tab = host.shown(activity).requireView()
        val empty = tab.findViewById<View>(R.id.empty_layout)
        // The empty layout appears only once the empty favourites list has loaded.
        host.waitFor { empty.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, empty.visibility)
        assertTrue(texts(tab).contains(activity.getString(R.string.empty_collection)))

        // Like the playing track in the mini player.
        host.tab(activity, R.id.radio)
        // Starting station 1 returns the station that the next line needs to set the session
        // state.
        val station = host.playStation(activity, 1)
        host.sessionState(station, PlaybackStateCompat.STATE_PLAYING)
        host.waitFor { texts(activity.binding.player).contains("Nova Lane - Night Drive") }
        activity.binding.player.findViewById<View>(R.id.add_to_favorite).performClick()
        // Waiting for the confirmation text makes sure the like was stored before the tab changes.
        host.waitFor { texts(activity.binding.root).contains(activity.getString(R.string.track_was_added_to_favorites)) }

        host.tab(activity, R.id.collection)
        val rows = host.shown(activity).requireView().findViewById<RecyclerView>(R.id.list)
        // The adapter holds one row besides the favourites, at position 0, so the liked track sits
        // at position 1; that is also why the count drops to 1, not 0, once it is removed.
        host.waitFor { rows.findViewHolderForAdapterPosition(1) != null }
        assertEquals(View.GONE, host.shown(activity).requireView().findViewById<View>(R.id.empty_layout).visibility)
        val row = rows.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Night Drive", row.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("Nova Lane", row.findViewById<TextView>(R.id.artist).text.toString())

        // Its play button plays it.
        RecordingTransportControls.calls.clear()
        // The tap must send exactly one play command for this track.
        row.findViewById<View>(R.id.play_button).performClick()
        val track = (rows.adapter as FavoritesAdapter).currentList.single()
        // The shadow records each call as "play <mediaId>".
        assertEquals(listOf("play ${track.mediaId}"), RecordingTransportControls.calls)

        // Removed from its menu, it leaves the list empty again.
        row.findViewById<View>(R.id.more_button).performClick()
        // pick() chooses the menu entry by its shown text.
        host.pick(activity, activity.getString(R.string.remove_from_favorites))
        // One row is left, the one besides the favourites, so the list of favourites is empty.
        host.waitFor { rows.adapter!!.itemCount == 1 }
        assertEquals(1, rows.adapter!!.itemCount)
        assertEquals(View.VISIBLE, host.shown(activity).requireView().findViewById<View>(R.id.empty_layout).visibility)
    }
}
