package su.lornero.record.podcasts

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import androidx.viewpager2.widget.ViewPager2
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.scheduler.Requirements
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util
import com.google.android.material.tabs.TabLayout
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import podcasts.PodcastPlaylistDialog
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.radio.RadioServer
import su.lornero.favs.FavoritableRepository
import su.lornero.favs.FavoritableViewModel
import su.lornero.mediaservice.MediaManager
import su.lornero.record.R
import su.lornero.record.TestApp
import su.lornero.record.analytics.Analytics
import app.prefs.AndroidPrefs
import su.lornero.record.data.AppDatabase
import su.lornero.record.data.entity.DownloadedTrackData
import su.lornero.record.data.entity.PodcastItem
import su.lornero.record.data.remote.PodcastsRemote
import su.lornero.record.data.repository.PodcastsRepository
import su.lornero.record.downloads.PodcastDownloadsUseCase
import su.lornero.record.downloads.PodcastsDownloadService
import su.lornero.record.network.Api
import su.lornero.record.podcast_detail.PodcastDetailAdapter
import su.lornero.record.podcast_detail.PodcastDetailFragment
import su.lornero.record.podcast_detail.PodcastDetailViewModel
import su.lornero.record.podcast_downloads.PodcastDownloadsViewModel
import java.io.File
import java.nio.file.Files
import java.time.Duration

/**
 * The podcasts tab in a stand-in host (MainActivity is not built yet), on the stand-in server:
 * J19 the list and the favourites page, J20 the detail (episodes, play, favourite menu), J21 a
 * download listed on the downloads page and an episode's playlist.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class PodcastsTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = RadioServer()
    private val api: Api = Retrofit.Builder()
        .addConverterFactory(
            GsonConverterFactory.create(
                GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
            )
        )
        .client(OkHttpClient.Builder().build())
        .baseUrl(server.start())
        .build()
        .create(Api::class.java)
    private val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
    private val favoriteDao = db.favoritableDao()

    private val databaseProvider = StandaloneDatabaseProvider(app)
    private val cacheDir: File = Files.createTempDirectory("downloads").toFile()
    private val cache = SimpleCache(cacheDir, NoOpCacheEvictor(), databaseProvider)
    private val downloadManager =
        DownloadManager(app, databaseProvider, cache, DefaultHttpDataSource.Factory(), Runnable::run).apply {
            // Waits for a charger that never comes, so an episode stays queued.
            requirements = Requirements(Requirements.DEVICE_CHARGING)
        }

    @Before
    fun inject() {
        Analytics.init(app, AndroidPrefs(app) { System.currentTimeMillis() })
        // The download service keeps the download manager of its first start for the whole process;
        // this test's service gets this test's manager.
        DownloadService.clearDownloadManagerHelpers()
        val favorites = FavoritableRepository(favoriteDao)
        val useCase = PodcastDownloadsUseCase(downloadManager)
        PodcastsHostActivity.mediaManager = MediaManager(app)
        // As ViewModelMapModule makes them.
        PodcastsHostActivity.viewModels = mapOf(
            PodcastsViewModel::class.java to { PodcastsViewModel(PodcastsRepository(PodcastsRemote(api)), favorites) },
            FavoritableViewModel::class.java to { FavoritableViewModel(favorites) },
            PodcastDetailViewModel::class.java to { PodcastDetailViewModel(PodcastsRepository(PodcastsRemote(api)), useCase) },
            PodcastDownloadsViewModel::class.java to { PodcastDownloadsViewModel(useCase) },
        )
    }

    @After
    fun release() {
        DownloadService.clearDownloadManagerHelpers()
        server.stop()
        db.close()
        downloadManager.release()
        cache.release()
        cacheDir.deleteRecursively()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        assertTrue("condition not met in time", condition())
    }

    private fun PodcastsHostActivity.current(): Fragment =
        navHost.childFragmentManager.primaryNavigationFragment!!

    /** The tab's page at [position] (ViewPager2 tags its pages "f" + position). */
    private fun PodcastsHostActivity.page(position: Int): Fragment? =
        current().childFragmentManager.findFragmentByTag("f$position")

    private fun RecyclerView.rows(): List<View> = (0 until childCount).map { getChildAt(it) }

    private fun RecyclerView.titles(): List<String> = rows().map { it.findViewById<TextView>(R.id.title).text.toString() }

    private fun Fragment.recycler(id: Int = R.id.recycler): RecyclerView = requireView().findViewById(id)

    private fun start(): PodcastsHostActivity =
        Robolectric.buildActivity(PodcastsHostActivity::class.java).setup().get()

    /** Opens the first podcast's card and waits for its episodes. */
    private fun PodcastsHostActivity.openRecordClub(): RecyclerView {
        waitFor { page(0)?.view != null && page(0)!!.recycler().childCount == 2 }
        page(0)!!.recycler().rows()[0].findViewById<View>(R.id.card).performClick()
        waitFor { current() is PodcastDetailFragment && current().view != null }
        val episodes = current().recycler(R.id.item_detail)
        waitFor { episodes.childCount == 3 }
        return episodes
    }

    @Test
    fun j19_theListShowsThePodcastsAndAStarredOneIsOnTheFavouritesPage() {
        val activity = start()
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf("All", "Favourites", "Downloads"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        waitFor { activity.page(0)?.view != null && activity.page(0)!!.recycler().childCount == 2 }
        val all = activity.page(0)!!.recycler()
        assertEquals(listOf("Record Club", "Deep Talks"), all.titles())

        all.rows()[1].findViewById<View>(R.id.fav).performClick()
        waitFor { runBlocking { favoriteDao.count("PODCAST_2") } == 1 }

        activity.findViewById<ViewPager2>(R.id.viewpager).currentItem = 1
        waitFor { activity.page(1)?.view != null && activity.page(1)!!.recycler().childCount == 1 }
        assertEquals(listOf("Deep Talks"), activity.page(1)!!.recycler().titles())
        assertTrue(activity.page(1)!!.recycler().rows()[0].findViewById<View>(R.id.fav).isSelected)
    }

    @Test
    fun j20_theDetailShowsTheEpisodesPlaysOneAndItsMenuTogglesTheFavourite() {
        val activity = start()
        val episodes = activity.openRecordClub()
        assertEquals(listOf("Episode 3", "Episode 2", "Episode 1"), episodes.titles())
        val toolbar = activity.current().requireView().findViewById<Toolbar>(R.id.toolbar)
        assertEquals("Record Club", toolbar.title)

        episodes.rows()[1].findViewById<View>(R.id.play_button).performClick()
        val (name, args) = activity.calls.last()
        assertEquals("onItemsLoaded", name)
        val (item, list) = args as Pair<*, *>
        assertEquals("podcast_102", (item as PodcastItem).mediaId)
        assertEquals(listOf("podcast_101", "podcast_102", "podcast_103"), (list as List<*>).map { (it as PodcastItem).mediaId })

        // The menu shows "add" for a podcast that is not a favourite, then "remove".
        waitFor { toolbar.menu.findItem(R.id.add_podcast_to_favorites)?.isVisible == true }
        toolbar.menu.performIdentifierAction(R.id.add_podcast_to_favorites, 0)
        waitFor { runBlocking { favoriteDao.count("PODCAST_1") } == 1 }
        waitFor { toolbar.menu.findItem(R.id.remove_podcast_from_favorites).isVisible }
        assertTrue(!toolbar.menu.findItem(R.id.add_podcast_to_favorites).isVisible)

        toolbar.menu.performIdentifierAction(R.id.remove_podcast_from_favorites, 0)
        waitFor { runBlocking { favoriteDao.count("PODCAST_1") } == 0 }
        waitFor { toolbar.menu.findItem(R.id.add_podcast_to_favorites).isVisible }
    }

    @Test
    fun j21_aDownloadIsListedOnTheDownloadsPageAndAnEpisodeShowsItsPlaylist() {
        val activity = start()
        val episodes = activity.openRecordClub()
        val episode3 = (episodes.adapter as PodcastDetailAdapter).getItem(0).item

        // The episode's menu goes to the activity (MainActivity's bottom sheet).
        episodes.rows()[0].findViewById<View>(R.id.more_button).performClick()
        assertEquals("showItem" to episode3, activity.calls.last())

        // Its playlist: a tap on the episode.
        episodes.rows()[0].performClick()
        waitFor { activity.current().parentFragmentManager.findFragmentByTag("BottomSheetMenu")?.view != null }
        val dialog = activity.current().parentFragmentManager.findFragmentByTag("BottomSheetMenu") as PodcastPlaylistDialog
        assertEquals("1. Nova Lane - Night Drive\n2. Arco - Run Faster",
            dialog.requireView().findViewById<TextView>(R.id.playlist).text.toString())
        dialog.dismissNow()

        // "Download", as MainActivity's track menu asks the download service for it.
        val data = DownloadedTrackData(episode3.artist, episode3.song, episode3.coverUrl, episode3.id)
        val request = DownloadRequest.Builder(episode3.mediaId, android.net.Uri.parse(episode3.uri))
            .setData(Util.getUtf8Bytes(Gson().toJson(data, DownloadedTrackData::class.java)))
            .build()
        DownloadService.sendAddDownload(app, PodcastsDownloadService::class.java, request, false)
        val intent = shadowOf(app).nextStartedService
        val service = Robolectric.buildService(PodcastsDownloadService::class.java, intent)
        service.get().apply {
            injected = true
            downloadManager = this@PodcastsTest.downloadManager
        }
        service.create().startCommand(0, 1)
        // The detail marks the episode as downloading.
        waitFor { (episodes.adapter as PodcastDetailAdapter).getItem(0).downloadStatus.state.name == "IN_PROGRESS" }

        activity.navHost.navController.popBackStack()
        waitFor { activity.current() is PodcastsFragment && activity.page(0) != null }
        activity.findViewById<ViewPager2>(R.id.viewpager).currentItem = 2
        waitFor { activity.page(2)?.view != null && activity.page(2)!!.recycler().childCount == 1 }
        assertEquals(listOf("Episode 3"), activity.page(2)!!.recycler().titles())

        // "Remove from device" empties the page.
        downloadManager.removeDownload(episode3.mediaId)
        waitFor { activity.page(2)!!.recycler().childCount == 0 }
        assertEquals(View.VISIBLE, activity.page(2)!!.requireView().findViewById<View>(R.id.empty_layout).visibility)
        service.destroy()
    }
}
