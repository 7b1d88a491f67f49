/*
 * Exercises the podcasts tab of MainActivity against the harness's server. The helpers find a page
 * of the tab's ViewPager2 by its fragment tag, wait until its RecyclerView has laid out a given
 * number of rows, and read the row titles. Tests open Record Club's detail through openRecordClub
 * and act on its episode rows through their buttons and menus. The results are checked in the
 * app's own stores (the favourites DAO, the download index and the download cache) as well as on
 * screen.
 */
package su.lornero.record.podcasts

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.offline.Download
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import podcasts.PodcastPlaylistDialog
import su.lornero.record.MainActivity
import su.lornero.record.MainHarness
import su.lornero.record.R
import su.lornero.record.podcast_detail.PodcastDetailFragment
import su.lornero.record.widget.RecordingTransportControls

/**
 * The podcasts tab from MainActivity on the real app and the stand-in server: the list and the
 * favourites page, the detail (episodes, play, favourite menu), an episode's playlist shown
 * from its menu, the episode downloaded from it, listed on the downloads page and removed from the device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [RecordingTransportControls::class])
class PodcastsTest {

    /**
     * Built with the harness's default clock; these checks do not depend on the time.
     */
    private val host = MainHarness()
    /**
     * The app's own favourites DAO, read directly to check what a tap stored; podcasts are keyed
     * "PODCAST_" followed by their id.
     */
    private val favoriteDao = host.component.appDatabaseProvider.get().favoritableDao()

    @After
    fun stop() = host.close()

    /**
     * The fragment shown in the navigation host at the time of the call.
     */
    private fun MainActivity.current(): Fragment = host.shown(this)

    /** The tab's page at [position] (ViewPager2 tags its pages "f" + position). */
    private fun MainActivity.page(position: Int): Fragment? = current().childFragmentManager.findFragmentByTag("f$position")

    /**
     * Lists use R.id.recycler by default; the detail's episodes use R.id.item_detail.
     */
    private fun Fragment.recycler(id: Int = R.id.recycler): RecyclerView = requireView().findViewById(id)

    private fun RecyclerView.rows(): List<View> = (0 until childCount).map { getChildAt(it) }

    private fun RecyclerView.titles(): List<String> = rows().map { it.findViewById<TextView>(R.id.title).text.toString() }

    private fun MainActivity.showPage(position: Int, rows: Int): RecyclerView {
        // false skips the smooth scroll, so the page changes at once.
        findViewById<ViewPager2>(R.id.viewpager).setCurrentItem(position, false)
        // The page's fragment and view are created later, so the wait needs the view first and
        // then the exact row count.
        host.waitFor { page(position)?.view != null && page(position)!!.recycler().childCount == rows }
        return page(position)!!.recycler()
    }

    private fun start(): MainActivity {
        // Every test starts on the podcasts tab.
        return host.launch().get().also { host.tab(it, R.id.podcasts) }
    }

    /** Opens the first podcast's card and waits for its episodes. */
    private fun MainActivity.openRecordClub(): RecyclerView {
        // Waits for both podcasts so that the card tapped is Record Club's, the first row.
        host.waitFor { page(0)?.view != null && page(0)!!.recycler().childCount == 2 }
        page(0)!!.recycler().rows()[0].findViewById<View>(R.id.card).performClick()
        // current() changes only after navigation, and its view may come later still.
        host.waitFor { current() is PodcastDetailFragment && current().view != null }
        val episodes = current().recycler(R.id.item_detail)
        // Record Club has three episodes.
        host.waitFor { episodes.childCount == 3 }
        return episodes
    }

    @Test
    fun theListShowsThePodcastsAndAStarredOneIsOnTheFavouritesPage() {
        val activity = start()
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf("All", "Favourites", "Downloads"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        val all = activity.showPage(0, 2)
        assertEquals(listOf("Record Club", "Deep Talks"), all.titles())

        // Row 1 is Deep Talks, so its star stores "PODCAST_2".
        all.rows()[1].findViewById<View>(R.id.fav).performClick()
        // The wait on the DAO makes sure the favourites page reads the stored favourite.
        host.waitFor { runBlocking { favoriteDao.count("PODCAST_2") } == 1 }
        val favourites = activity.showPage(1, 1)
        assertEquals(listOf("Deep Talks"), favourites.titles())
        // A star on the favourites page shows as selected.
        assertTrue(favourites.rows()[0].findViewById<View>(R.id.fav).isSelected)
    }

    @Test
    fun theDetailShowsTheEpisodesPlaysOneAndItsMenuTogglesTheFavourite() {
        val activity = start()
        val episodes = activity.openRecordClub()
        assertEquals(listOf("Episode 3", "Episode 2", "Episode 1"), episodes.titles())
        val toolbar = activity.current().requireView().findViewById<Toolbar>(R.id.toolbar)
        assertEquals("Record Club", toolbar.title)

        RecordingTransportControls.calls.clear()
        // Rows run newest first, so row 1 is Episode 2, media id podcast_102.
        episodes.rows()[1].findViewById<View>(R.id.play_button).performClick()
        assertEquals(listOf("play podcast_102"), RecordingTransportControls.calls)
        // The queue runs in ascending id order, the reverse of the rows, and holds all the
        // episodes, not just the one tapped.
        assertEquals(listOf("podcast_101", "podcast_102", "podcast_103"), host.mediaManager.playlist!!.map { it.mediaId })

        // The menu shows "add" for a podcast that is not a favourite, then "remove".
        host.waitFor { toolbar.menu.findItem(R.id.add_podcast_to_favorites)?.isVisible == true }
        toolbar.menu.performIdentifierAction(R.id.add_podcast_to_favorites, 0)
        // Storage is checked first; the menu catches up after it.
        host.waitFor { runBlocking { favoriteDao.count("PODCAST_1") } == 1 }
        host.waitFor { toolbar.menu.findItem(R.id.remove_podcast_from_favorites).isVisible }
        // Only one of the two items is shown at a time.
        assertTrue(!toolbar.menu.findItem(R.id.add_podcast_to_favorites).isVisible)

        toolbar.menu.performIdentifierAction(R.id.remove_podcast_from_favorites, 0)
        host.waitFor { runBlocking { favoriteDao.count("PODCAST_1") } == 0 }
        host.waitFor { toolbar.menu.findItem(R.id.add_podcast_to_favorites).isVisible }
        assertTrue(toolbar.menu.findItem(R.id.add_podcast_to_favorites).isVisible)
    }

    @Test
    fun anEpisodeShowsItsPlaylistAndIsDownloadedListedAndRemoved() {
        val activity = start()
        val episodes = activity.openRecordClub()

        // "Show playlist" from the episode's menu.
        episodes.rows()[0].findViewById<View>(R.id.more_button).performClick()
        host.pick(activity, activity.getString(R.string.show_playlist))
        // A lambda, because the dialog is added after the pick and must be looked up again on each
        // check.
        val dialog = { activity.supportFragmentManager.fragments.filterIsInstance<PodcastPlaylistDialog>().firstOrNull() }
        host.waitFor { dialog()?.view != null }
        // The playlist's lines are numbered from 1, each with artist and title.
        assertEquals("1. Nova Lane - Night Drive\n2. Arco - Run Faster",
            dialog()!!.requireView().findViewById<TextView>(R.id.playlist).text.toString())
        // dismissNow removes the dialog at once, so the next menu opens with nothing over it.
        dialog()!!.dismissNow()

        // "Download" from the episode's menu: the episode's bytes arrive from the server and its row shows it.
        episodes.rows()[0].findViewById<View>(R.id.more_button).performClick()
        host.pick(activity, activity.getString(R.string.download))
        val index = host.component.downloadManagerProvider.get().downloadIndex
        // Reads the first download in the index; use closes the cursor, and an empty index gives
        // null.
        val downloaded = { index.getDownloads().use { if (it.moveToFirst()) it.download else null } }
        // The download must be complete and the row's badge shown, which is two separate updates.
        host.waitFor { downloaded()?.state == Download.STATE_COMPLETED && episodes.rows()[0].findViewById<View>(R.id.downloaded).isShown }
        assertTrue(downloaded()!!.bytesDownloaded > 0)
        assertEquals(View.VISIBLE, episodes.rows()[0].findViewById<View>(R.id.downloaded).visibility)
        val cache = host.component.downloadCacheProvider.get()
        // The cache holds exactly the downloaded bytes: the bytes under every key are summed, and
        // LENGTH_UNSET reads each key to its end.
        assertEquals(downloaded()!!.bytesDownloaded, cache.keys.sumOf { cache.getCachedBytes(it, 0, C.LENGTH_UNSET.toLong()) })

        // Back to the list, which holds the downloads page.
        activity.onBackPressedDispatcher.onBackPressed()
        host.waitFor { activity.current() is PodcastsFragment }
        val downloads = activity.showPage(2, 1)
        // The downloads page lists only the downloaded episode.
        assertEquals(listOf("Episode 3"), downloads.titles())

        // "Remove from device" deletes the bytes and empties the page.
        downloads.rows()[0].findViewById<View>(R.id.more_button).performClick()
        host.pick(activity, activity.getString(R.string.remove_from_device))
        // The page and the cache empty separately, so the wait covers both.
        host.waitFor { downloads.childCount == 0 && cache.keys.isEmpty() }
        assertEquals(0, downloads.childCount)
        assertTrue(cache.keys.isEmpty())
        // The empty layout replaces the list once nothing is downloaded.
        assertEquals(View.VISIBLE, activity.page(2)!!.requireView().findViewById<View>(R.id.empty_layout).visibility)
    }
}
