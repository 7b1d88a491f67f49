/*
 * Drives the real MainActivity through MainHarness with a fixed clock and checks the bottom sheet
 * menu that a long press on a station row opens. start launches the activity and waits until every
 * row has a track. menu waits for any earlier sheet to close, runs the opening action, then waits
 * for the sheet's list to lay out more than one row. pick taps the row holding the matching text
 * and idles. The tests then read the effects: the favourites count, the clipboard, the list order,
 * drag mode and the started activity's intent.
 */
package su.lornero.bricks.ui.bottommenu

import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import su.lornero.mediabricks.utils.MusicServices
import su.lornero.record.MainActivity
import su.lornero.record.MainHarness
import su.lornero.record.MainHarness.Companion.texts
import su.lornero.record.R
import su.lornero.record.radios.RadiosFragment
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset

/** From MainActivity on the real app: a station's and an episode's context menu, the music-service chips. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class BottomSheetMenuTest {

    // Station 1 has just started "Nova Lane - Night Drive".
    private val host = MainHarness(Clock.fixed(Instant.ofEpochSecond(1_649_999_963), ZoneOffset.UTC))
    /**
     * This is set only by start, so each test must call start before any helper that reads
     * activity.
     */
    private lateinit var activity: MainActivity

    @After
    fun stop() = host.close()

    private fun start() {
        activity = host.launch().get()
        // Waiting for tracks ensures the first test's expected artist and title rows exist before
        // any menu opens.
        host.waitFor { radios().radiosAdapter.currentList.let { it.isNotEmpty() && it.all { row -> row.station.track != null } } }
    }

    private fun radios() = host.shown(activity) as RadiosFragment

    private fun titles() = radios().radiosAdapter.currentList.map { it.station.title }

    private fun sheet() = activity.supportFragmentManager.findFragmentByTag("BottomSheetMenu") as BottomSheetMenu?

    /** Waits for the context menu that [open] brings up and gives its list. */
    private fun menu(open: () -> Unit): RecyclerView {
        // Waiting for the previous sheet to leave keeps sheet() from returning a menu that is
        // still being dismissed.
        host.waitFor { sheet() == null }
        open()
        // The elvis operator binds tighter than ">", so a missing sheet or list counts as 0 rows
        // and the wait goes on.
        host.waitFor { sheet()?.dialog?.findViewById<RecyclerView>(R.id.list)?.childCount ?: 0 > 1 }
        return sheet()!!.requireDialog().findViewById(R.id.list)
    }

    /** A long press on the station's row opens its menu. */
    private fun stationMenu(title: String) = menu {
        // The station id, as a Long, is the adapter's item id, and that is how the row's view
        // holder is found.
        val id = radios().radiosAdapter.currentList.first { it.station.title == title }.station.id.toLong()
        radios().binding.listView.findViewHolderForItemId(id)!!.itemView.performLongClick()
    }

    private fun RecyclerView.pick(item: String) {
        (MainHarness.visible(this).first { (it as? TextView)?.text == item }.parent as View).performClick()
        // Idling lets the work posted by the click run before the test looks at its effects.
        host.idle()
    }

    @Test
    fun theStationMenuShowsItsItemsAndEachActsOnTheStation() {
        start()
        val favorites = host.component.favoritableRepositoryProvider.get().favoriteDao
        var menu = stationMenu("Radio Record")
        // The menu lists the station, the current artist and title, the music-service entries, and
        // then the station actions, in this order.
        assertEquals(
            listOf("Radio Record", "Nova Lane", "Night Drive", "VK", "YouTube", "Web search", "Add station to favourites",
                "Add to favourites", "Reorder stations", "Copy artist and title", "Move to top"),
            texts(menu)
        )
        menu.pick("Add station to favourites")
        // The favourite is written asynchronously, so the test polls the count for station "1"
        // before asserting it.
        host.waitFor { runBlocking { favorites.count("1") } > 0 }
        assertEquals(1, runBlocking { favorites.count("1") })

        // Reopening the menu shows whether its label follows the new favourite state.
        menu = stationMenu("Radio Record")
        assertTrue(texts(menu).contains("Remove station from favourites"))
        assertFalse(texts(menu).contains("Add station to favourites"))
        menu.pick("Copy artist and title")
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        // Copying puts "artist - title" of the current track on the clipboard.
        assertEquals("Nova Lane - Night Drive", clipboard.primaryClip!!.getItemAt(0).text.toString())

        stationMenu("Rock").pick("Move to top")
        host.waitFor { titles().first() == "Rock" }
        // Only Rock moves; the other stations keep their order.
        assertEquals(listOf("Rock", "Radio Record", "Deep", "Chill-Out", "Beach Party"), titles())

        stationMenu("Deep").pick("Reorder stations")
        // The Reorder item turns on dragging in the adapter and reorderEnabled in the view model.
        host.waitFor { radios().radiosAdapter.dragEnabled }
        assertTrue(radios().reorderViewModel.reorderEnabled.value)
    }

    @Test
    fun aMusicServiceChipSearchesTheTrackInItsInstalledApp() {
        // Registering a Spotify activity makes the package manager report Spotify as installed. No
        // Yandex Music activity is registered, so its chip is absent.
        shadowOf(host.app.packageManager).addActivityIfNotPresent(ComponentName(MusicServices.SPOTIFY.packageName, "com.spotify.music.MainActivity"))
        start()
        val menu = stationMenu("Radio Record")
        assertTrue(texts(menu).contains("Spotify"))
        assertFalse(texts(menu).contains("Yandex Music"))

        // The Spotify chip itself takes the click, not its parent.
        MainHarness.visible(menu).first { (it as? TextView)?.text == "Spotify" }.performClick()
        val search = shadowOf(host.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, search.action)
        // The search is the track's "artist - title" behind the spotify:search: prefix, with each
        // space percent-encoded as %20.
        assertEquals("spotify:search:Nova%20Lane%20-%20Night%20Drive", search.dataString)
        assertEquals(MusicServices.SPOTIFY.packageName, search.`package`)
    }
}
