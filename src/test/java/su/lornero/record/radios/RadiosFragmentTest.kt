/*
 * Robolectric tests that start MainActivity through MainHarness and drive its radio tab: the
 * station list, search, genre chips and sheet, sorting, reordering, starring and the promo card.
 * Each test calls launch, which tears down any earlier activity, starts a new one and waits until
 * the list shows the expected titles. The helpers row and playing find a station's view holder
 * through its id and report a session state, then wait for the row to redraw. The activity
 * controller is held in a field so that launch and stop can both end it in lifecycle order.
 */
package su.lornero.record.radios

import android.content.Intent
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ListView
import android.widget.TextView
import app.ads.adapter.StationAdapter
import app.prefs.TtlPreferences
import com.google.android.material.chip.Chip
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import su.lornero.record.MainActivity
import su.lornero.record.MainHarness
import su.lornero.record.MainHarness.Companion.texts
import su.lornero.record.R
import su.lornero.record.promo.PromoRepository
import ui.recycler.dragswap.DragSwapCallback

/** The radio tab from MainActivity on the real app. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class RadiosFragmentTest {

    private val host = MainHarness()
    /**
     * The five titles in the order the list shows them on a first start; the tests compare against
     * this.
     */
    private val all = listOf("Radio Record", "Deep", "Chill-Out", "Rock", "Beach Party")
    /**
     * Stays null until launch; a test that never launches leaves stop with only host.close to run.
     */
    private var activity: ActivityController<MainActivity>? = null

    @After
    fun stop() {
        activity?.pause()?.stop()?.destroy()
        host.close()
    }

    /** Starts MainActivity (again: a restart of the screen) and waits for the radio tab's list. */
    private fun launch(expected: List<String> = all): RadiosFragment {
        // On a second call this acts as a restart: the old activity is destroyed first, so
        // fragment() then reads the new one.
        activity?.pause()?.stop()?.destroy()
        activity = host.launch()
        // If the wait ends without a match, the assert below reports the list that was actually
        // shown.
        host.waitFor { titles(fragment()) == expected }
        assertEquals(expected, titles(fragment()))
        return fragment()
    }

    /**
     * The cast also holds for the favorites tab, which shows a RadiosFragment too.
     */
    private fun fragment() = host.shown(activity!!.get()) as RadiosFragment

    private fun titles(fragment: RadiosFragment) = fragment.radiosAdapter.currentList.map { it.station.title }

    private fun row(fragment: RadiosFragment, title: String): StationAdapter.StationViewHolder {
        // first throws if no station has this title; a row that is not laid out gives null, and
        // the cast then fails.
        val id = fragment.radiosAdapter.currentList.first { it.station.title == title }.station.id.toLong()
        return fragment.binding.listView.findViewHolderForItemId(id) as StationAdapter.StationViewHolder
    }

    /**
     * Waiting for the pause button means later asserts see the row already redrawn for the new
     * state.
     */
    private fun playing(fragment: RadiosFragment, title: String) = host.sessionState(
        fragment.radiosAdapter.currentList.first { it.station.title == title }.station,
        PlaybackStateCompat.STATE_PLAYING
    ).also { host.waitFor { row(fragment, title).pauseButton.visibility == View.VISIBLE } }

    @Test
    fun theListShowsTheStationsAndMarksThePlayingOne() {
        // Set before launch so that MediaManager selects Rock on the first load.
        TtlPreferences.putString(host.prefs, "LAST_STATION_ID", "station_4")
        val fragment = launch()
        host.waitFor { row(fragment, "Rock").binding.artist.text.isNotEmpty() }
        assertEquals("Rock", row(fragment, "Rock").binding.additionalMeta.text.toString())
        assertTrue(row(fragment, "Rock").binding.artist.text.isNotEmpty())
        // First load: the playlist is the list, the last station selected
        assertEquals(all.size, host.mediaManager.playlist!!.size)
        assertEquals("station_4", host.mediaManager.mediaId)

        // Only the playing row swaps its play button for pause; Rock keeps play and hides pause.
        playing(fragment, "Deep")
        assertEquals(View.GONE, row(fragment, "Deep").playButton.visibility)
        assertEquals(View.VISIBLE, row(fragment, "Rock").playButton.visibility)
        assertEquals(View.GONE, row(fragment, "Rock").pauseButton.visibility)
    }

    @Test
    fun aQueryNarrowsTheListAndClearRestoresIt() {
        val fragment = launch()
        val search = fragment.binding.searchBar
        search.searchInput.requestFocus()
        search.searchInput.setText("Rock")
        host.waitFor { titles(fragment) == listOf("Rock") }
        assertEquals(listOf("Rock"), titles(fragment))
        // The genre row is hidden while a query is typed.
        assertEquals(View.GONE, search.genresLayout.root.visibility)
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)

        // Clearing empties the input and brings back all five stations in their first order.
        search.clearText.performClick()
        host.waitFor { titles(fragment) == all }
        assertEquals("", search.searchInput.text.toString())
        assertEquals(all, titles(fragment))
    }

    @Test
    fun aGenreChipNarrowsTheList() {
        val fragment = launch()
        val chips = fragment.getGenresLayout().chipRow.chipGroup
        // Polls until the chips are added; tag 2 is the genre holding Deep and Chill-Out.
        host.waitFor { chips.childCount > 2 }
        (0 until chips.childCount).map { chips.getChildAt(it) as Chip }.first { it.tag == 2 }.performClick()
        host.waitFor { titles(fragment) == listOf("Deep", "Chill-Out") }
        assertEquals(listOf("Deep", "Chill-Out"), titles(fragment))
    }

    @Test
    fun theRadioTabsLongPressOpensTheGenreSheetWhoseTagChipFilters() {
        val fragment = launch()
        // A long press on the bottom nav's radio item opens GenreSheetDialog; idle runs the posted
        // work that adds it.
        activity!!.get().binding.bottomNav.findViewById<View>(R.id.radio).performLongClick()
        host.idle()
        // single fails if there is no sheet or more than one.
        val sheet = fragment.parentFragmentManager.fragments.filterIsInstance<GenreSheetDialog>().single()
        assertEquals(View.VISIBLE, sheet.binding.filterChips.visibility)
        val chips = sheet.binding.tagChips
        host.waitFor { chips.childCount == 3 }
        // The tag "Спорт" (11)
        (0 until chips.childCount).map { chips.getChildAt(it) as Chip }.first { it.tag == 11 }.performClick()
        host.waitFor { titles(fragment) == listOf("Radio Record", "Rock") }
        assertEquals(listOf("Radio Record", "Rock"), titles(fragment))
        // A tag chip closes the sheet, so it is either being removed or has no dialog left.
        assertTrue(sheet.isRemoving || sheet.dialog == null)
    }

    @Test
    fun aToZOrdersTheListAndStaysAfterARestart() {
        val fragment = launch()
        fragment.getGenresLayout().sortButton.performClick()
        host.idle()
        // The popup's "Alphabetical" row
        val popup = shadowOf(host.app).latestPopupWindow.contentView
        val item = MainHarness.visible(popup).first { (it as? TextView)?.text == "Alphabetical" }
        // Walks up from the label to the ListView, then to the row that is the list's direct
        // child, because performItemClick needs that row and its position.
        val list = generateSequence(item) { it.parent as? View }.first { it is ListView } as ListView
        val itemRow = generateSequence(item) { it.parent as? View }.first { it.parent === list }
        list.performItemClick(itemRow, list.getPositionForView(itemRow), 0)
        // Natural String order: Beach Party, Chill-Out, Deep, Radio Record, Rock.
        val sorted = all.sorted()
        host.waitFor { titles(fragment) == sorted }
        assertEquals(sorted, titles(fragment))
        assertEquals("Alphabetical", fragment.getGenresLayout().sortLabel.text.toString())

        // The restart expects the sorted order and label again, read from the saved choice.
        assertEquals("Alphabetical", launch(sorted).getGenresLayout().sortLabel.text.toString())
    }

    @Test
    fun aReorderIsSaved() {
        val fragment = launch()
        val list = fragment.binding.listView
        val callback = DragSwapCallback()
        // While drag is off the callback reports no movement flags for a row.
        assertEquals(0, callback.getMovementFlags(list, row(fragment, "Radio Record")))
        // Taken before reorder mode, to check below that the rows keep their height.
        val height = row(fragment, "Radio Record").itemView.height

        fragment.getGenresLayout().reorder.performClick()
        host.waitFor { fragment.radiosAdapter.dragEnabled }
        host.idle()
        assertNotEquals(0, callback.getMovementFlags(list, row(fragment, "Radio Record")))
        // Each row keeps its height and shows the station's name beside its drag handle
        for (title in listOf("Radio Record", "Deep")) with(row(fragment, title).binding) {
            assertEquals(View.VISIBLE, dragButton.visibility)
            assertEquals(height, root.height)
            assertEquals(title, additionalMeta.text.toString())
            assertTrue(additionalMeta.width > 0 && additionalMeta.right <= dragButton.left)
        }
        // Dragging the first station onto the second, as ItemTouchHelper reports it
        callback.onMove(list, row(fragment, "Radio Record"), row(fragment, "Deep"))
        fragment.getGenresLayout().reorderDone.performClick()
        // The first two stations swapped and the rest unchanged.
        val moved = listOf("Deep", "Radio Record", "Chill-Out", "Rock", "Beach Party")
        host.waitFor { titles(fragment) == moved && !fragment.radiosAdapter.dragEnabled }
        // Reading the DAO shows the new order was stored, not only shown in the adapter.
        assertEquals(moved, runBlocking { host.component.appDatabaseProvider.get().stationDao().getStationsWithGenres() }.map { it.station.title })
        assertEquals(moved, titles(fragment))
    }

    @Test
    fun aStarredStationIsListedInTheFavoritesTab() {
        val fragment = launch()
        playing(fragment, "Rock")
        val star = row(fragment, "Rock").binding.favButton!!
        assertEquals(View.VISIBLE, star.visibility)
        star.performClick()
        val favorites = host.component.favoritableRepositoryProvider.get()
        // "4" is Rock's id, the same station as station_4.
        host.waitFor { runBlocking { favorites.favoriteDao.count("4") } > 0 }

        activity!!.get().binding.bottomNav.findViewById<View>(R.id.favorites).performClick()
        // The check for a different instance makes sure the favorites tab's own fragment is being
        // read, not the old one.
        host.waitFor { fragment() !== fragment && titles(fragment()) == listOf("Rock") }
        assertEquals(listOf("Rock"), titles(fragment()))
        assertEquals(View.GONE, fragment().binding.emptyText.visibility)
    }

    @Test
    fun aClosedPromoStaysClosed() {
        val promo = """{"id":"p1","text":"Our new app","button_text":"Open","button_url":"https://example.org/app","closeable":true}"""
        // The defaults are set before launch so that the promo is there when the list first loads.
        val task = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ADS" to true, "promo" to promo))
        host.waitFor { task.isComplete }
        val fragment = launch()
        host.waitFor { fragment.promoAdapter.itemCount == 1 }
        // The promo's card (the ads header stands above it)
        val list = fragment.binding.listView
        // The list combines several adapters; the card is the child whose bindingAdapter is
        // promoAdapter.
        val card = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .first { it.bindingAdapter === fragment.promoAdapter }.itemView
        assertTrue(texts(card).contains("Our new app"))

        // No installed app opens its URL: nothing opens, and the card stays
        shadowOf(host.app).checkActivities(true)
        card.findViewById<View>(R.id.button).performClick()
        assertNull(shadowOf(host.app).nextStartedActivity)
        assertEquals(1, fragment.promoAdapter.itemCount)
        // Switched off again so the next click's intent is recorded.
        shadowOf(host.app).checkActivities(false)

        // Open its URL: the card is followed and closed
        card.findViewById<View>(R.id.button).performClick()
        // nextStartedActivity takes the intent out of the queue.
        val opened = shadowOf(host.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.org/app", opened.dataString)
        host.waitFor { fragment.promoAdapter.itemCount == 0 }
        assertEquals(0, fragment.promoAdapter.itemCount)

        // The next start (its own promo repository) leaves it closed
        assertNull(PromoRepository(host.prefs).promo.value)
    }
}
