package su.lornero.record.detail

import su.lornero.record.player.RoutedController
import su.lornero.record.player.RoutedSession
import su.lornero.record.player.RoutedTransportControls
import su.lornero.record.player.SessionRouting
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.support.v4.media.MediaBrowserCompat
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.media.MediaBrowserServiceCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import analytics.AnalyticsParams
import app.prefs.AndroidPrefs
import app.prefs.PreferencesWrapper
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.radio.RadioServer
import su.lornero.favs.FavoritableRepository
import su.lornero.favs.FavoritableViewModel
import su.lornero.mediabricks.favorites.FavoriteModel
import su.lornero.mediabricks.favorites.FavoritesDatabase
import su.lornero.mediaservice.MediaManager
import su.lornero.record.R
import su.lornero.record.TestApp
import su.lornero.record.analytics.Analytics
import su.lornero.record.data.AppDatabase
import su.lornero.record.data.entity.Station
import su.lornero.record.data.remote.CurrentTrackRemote
import su.lornero.record.data.remote.HistoryRemote
import su.lornero.record.data.remote.StationsRemote
import su.lornero.record.data.repository.CurrentTrackRepository
import su.lornero.record.data.repository.HistoryRepository
import su.lornero.record.data.repository.StationsRepository
import su.lornero.record.network.Api
import su.lornero.record.playback.PlaybackService
import su.lornero.record.pref.BitrateHelper
import java.nio.file.Files
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.time.ZoneOffset

/** J11 the station details: now playing and history, play, the favourite toggle, history rows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class, shadows = [RoutedSession::class, RoutedController::class, RoutedTransportControls::class])
class RadioDetailTest {

    private val app = RuntimeEnvironment.getApplication() as TestApp

    // Station 1 has just started "Nova Lane - Night Drive".
    private val server = RadioServer(0, Clock.fixed(Instant.ofEpochSecond(1_649_999_963), ZoneOffset.UTC))
    private val api = Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()))
        .client(OkHttpClient.Builder().build())
        .baseUrl(server.start())
        .build()
        .create(Api::class.java)
    private val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
    private val favoritesDb = Room.inMemoryDatabaseBuilder(app, FavoritesDatabase::class.java).build()
    private val prefs = AndroidPrefs(app) { System.currentTimeMillis() }
    private val currentTracks = CurrentTrackRepository(CurrentTrackRemote(api))
    private val repository = StationsRepository(StationsRemote(api), db.stationDao(), prefs, app)
    private val favorites = FavoritableRepository(db.favoritableDao())
    private val cache = SimpleCache(Files.createTempDirectory("downloads").toFile(), NoOpCacheEvictor(), StandaloneDatabaseProvider(app))
    private val mediaManager = MediaManager(app)
    private lateinit var service: PlaybackService
    private lateinit var browser: MediaBrowserCompat

    private fun station(id: Int, prefix: String, title: String) = Station(
        id, prefix, title, "", id, false, server.rootUrl + "img/station/$prefix.png",
        server.rootUrl + "audio/station/$prefix/64.wav", server.rootUrl + "audio/station/$prefix/128.wav",
        server.rootUrl + "audio/station/$prefix/320.wav", server.rootUrl + "audio/station/$prefix/hls.wav"
    )
    private val stations = listOf(station(1, "rr", "Radio Record"), station(2, "deep", "Deep"))

    @Before
    fun start() {
        Analytics.init(app, prefs)
        // As AppComponent: the service's and the fragment's fields, the view models by type.
        app.serviceFields = {
            it.preferences = PreferencesWrapper(app)
            it.currentTrackRepository = currentTracks
            it.appPrefs = BitrateHelper(prefs)
            it.stationsRepository = repository
            it.favoriteModel = FavoriteModel(favoritesDb.favoritesDao())
            it.downloadCache = cache
        }
        DetailHostActivity.fields = {
            it.mediaManager = mediaManager
            it.preferences = BitrateHelper(prefs)
        }
        DetailHostActivity.mediaManager = { mediaManager }
        DetailHostActivity.viewModels = mapOf(
            RadioDetailViewModel::class.java to { RadioDetailViewModel(currentTracks, HistoryRepository(HistoryRemote(api)), repository) },
            FavoritableViewModel::class.java to { FavoritableViewModel(favorites) },
        )
        // RecordApp's start: the media browser connects MediaManager to PlaybackService.
        service = Robolectric.buildService(PlaybackService::class.java).create().get()
        SessionRouting.service = service
        val serviceName = ComponentName(app, mediaManager.serviceClass)
        shadowOf(app).setComponentNameAndServiceForBindService(
            serviceName, service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))
        )
        browser = MediaBrowserCompat(app, serviceName, mediaManager.connectionCallback, null)
        browser.connect()
        mediaManager.mediaBrowserCompat = browser
        waitFor { mediaManager.isConnected }
    }

    @After
    fun stop() {
        browser.disconnect()
        service.onDestroy()
        cache.release()
        db.close()
        favoritesDb.close()
        server.stop()
        SessionRouting.controllers.clear()
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    /** Opens the details of Radio Record, with its args as the station list passes them. */
    private fun openDetails(): DetailHostActivity {
        val activity = Robolectric.buildActivity(DetailHostActivity::class.java).setup().get()
        val fragment = RadioDetailFragment().apply {
            arguments = bundleOf("station" to this@RadioDetailTest.stations[0], "stations" to this@RadioDetailTest.stations.toTypedArray())
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        waitFor { history(activity).adapter!!.itemCount > 0 && text(activity, R.id.current_title_text_view).isNotEmpty() }
        return activity
    }

    private fun text(activity: DetailHostActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()
    private fun history(activity: DetailHostActivity) = activity.findViewById<RecyclerView>(R.id.item_detail)
    private fun row(activity: DetailHostActivity, position: Int): View {
        history(activity).measure(0, 0)
        history(activity).layout(0, 0, 1080, 1920)
        return history(activity).findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun j11TheDetailsShowNowPlayingAndTheHistory() {
        val activity = openDetails()
        assertEquals("Radio Record", activity.findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals(listOf("Now playing", "Nova Lane", "Night Drive"),
            listOf(R.id.meta_text_view, R.id.current_artist_text_view, R.id.current_title_text_view).map { text(activity, it) })
        // The five tracks before it, newest first.
        val history = (history(activity).adapter as HistoryAdapter).items
        assertEquals(listOf("Mira Sol", "Arco", "Kite Hill", "Nova Lane", "Mira Sol"), history.map { it.artist })
        val first = row(activity, 0)
        assertEquals("Summer Air", first.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(history[0].time_formatted, first.findViewById<TextView>(R.id.time).text.toString())
    }

    @Test
    fun j11PlayStartsTheStation() {
        val activity = openDetails()
        activity.findViewById<View>(R.id.station_play_button).performClick()
        waitFor { mediaManager.currentItem == stations[0] && service.player.playWhenReady }
        assertEquals(stations[0], mediaManager.currentItem)
        assertEquals(stations, mediaManager.playlist)
        assertTrue(service.player.playWhenReady)
    }

    @Test
    fun j11TheMenuItemTogglesTheFavourite() {
        val activity = openDetails()
        val menu = activity.findViewById<Toolbar>(R.id.toolbar).menu
        fun isFavorite() = runBlocking { favorites.isFavorite(stations[0]) }
        waitFor { menu.findItem(R.id.add_station_to_favorites).isVisible }
        assertFalse(menu.findItem(R.id.remove_station_from_favorites).isVisible)

        menu.performIdentifierAction(R.id.add_station_to_favorites, 0)
        waitFor { isFavorite() && menu.findItem(R.id.remove_station_from_favorites).isVisible }
        assertTrue(isFavorite())
        assertFalse(menu.findItem(R.id.add_station_to_favorites).isVisible)

        menu.performIdentifierAction(R.id.remove_station_from_favorites, 0)
        waitFor { !isFavorite() && menu.findItem(R.id.add_station_to_favorites).isVisible }
        assertFalse(isFavorite())
    }

    @Test
    fun j11AHistoryRowPlaysItsPreviewAndOpensTheTrackMenu() {
        val activity = openDetails()
        val history = (history(activity).adapter as HistoryAdapter).items
        row(activity, 0).performClick()
        waitFor { mediaManager.currentItem == history[0] && service.player.playWhenReady }
        assertEquals(history[0], mediaManager.currentItem)
        assertEquals(history, mediaManager.playlist)

        row(activity, 1).performLongClick()
        assertEquals(listOf(Triple(history[1], "Radio Record", AnalyticsParams.longClickParams)), activity.shownItems)
    }
}
