package su.lornero.record.player

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.support.v4.media.MediaBrowserCompat
import android.view.View
import android.widget.TextView
import androidx.media.MediaBrowserServiceCompat
import androidx.room.Room
import app.prefs.AndroidPrefs
import app.prefs.PreferencesWrapper
import app.timer.SleepTimerViewModel
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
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
import su.lornero.mediabricks.PlaybackPositionViewModel
import su.lornero.mediabricks.favorites.FavoriteModel
import su.lornero.mediabricks.favorites.FavoritesDatabase
import su.lornero.mediabricks.timer.TimerBottomSheet
import su.lornero.mediaservice.MediaManager
import su.lornero.record.MainViewModel
import su.lornero.record.R
import su.lornero.record.TestApp
import su.lornero.record.analytics.Analytics
import su.lornero.record.data.AppDatabase
import su.lornero.record.data.entity.Station
import su.lornero.record.data.remote.CurrentTrackRemote
import su.lornero.record.data.remote.StationsRemote
import su.lornero.record.data.repository.CurrentTrackRepository
import su.lornero.record.data.repository.StationsRepository
import su.lornero.record.network.Api
import su.lornero.record.playback.PlaybackService
import su.lornero.record.pref.BitrateHelper
import java.nio.file.Files
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.time.ZoneOffset

/** J15 the full player, J16 its sleep timer, on the real MediaManager and PlaybackService. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class, shadows = [RoutedSession::class, RoutedController::class, RoutedTransportControls::class])
class PlayerTest {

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
    private val cache = SimpleCache(Files.createTempDirectory("downloads").toFile(), NoOpCacheEvictor(), StandaloneDatabaseProvider(app))
    private val mediaManager = MediaManager(app)
    private val timer = SleepTimerViewModel(mediaManager)
    private lateinit var service: PlaybackService
    private lateinit var browser: MediaBrowserCompat

    private fun station(id: Int, title: String) = Station(
        id, "record", title, "Dance", id, false, "", server.rootUrl + "audio/station/record/64.wav",
        server.rootUrl + "audio/station/record/128.wav", server.rootUrl + "audio/station/record/320.wav",
        server.rootUrl + "audio/station/record/hls.wav"
    )
    private val stations = arrayListOf(station(1, "Radio Record"), station(2, "Record Chill"))

    @Before
    fun start() {
        Analytics.init(app, prefs)
        // As AppComponent: the service's and the player's fields, the view models by type.
        app.serviceFields = {
            it.preferences = PreferencesWrapper(app)
            it.currentTrackRepository = currentTracks
            it.appPrefs = BitrateHelper(prefs)
            it.stationsRepository = repository
            it.favoriteModel = FavoriteModel(favoritesDb.favoritesDao())
            it.downloadCache = cache
        }
        PlayerHostActivity.fields = {
            it.mediaManagerImp = mediaManager
            it.currentTrackRepository = currentTracks
            it.timerManager = timer
        }
        PlayerHostActivity.viewModels = mapOf(
            PlaybackPositionViewModel::class.java to { PlaybackPositionViewModel(mediaManager) },
            MainViewModel::class.java to { MainViewModel(repository, BitrateHelper(prefs)) },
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
        stations.forEach { s -> currentTracks.getCurrentTrack(s.id).observeForever { } }
        waitFor { stations.all { currentTracks.getTrack(it.id) != null } }
    }

    @After
    fun stop() {
        browser.disconnect()
        service.onDestroy()
        cache.release()
        db.close()
        favoritesDb.close()
        server.stop()
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    private fun openPlayer(): PlayerHostActivity {
        val activity = Robolectric.buildActivity(PlayerHostActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, PlayerFragmentImp()).commitNow()
        return activity
    }

    /** Plays the stations from the first, as a tap on a station does. */
    private fun play() {
        mediaManager.playFromPlaylist(stations[0].mediaId, stations)
        waitFor { mediaManager.currentItem == stations[0] && service.player.playWhenReady }
    }

    private fun PlayerHostActivity.view(id: Int): View = findViewById(id)!!
    private fun PlayerHostActivity.text(id: Int) = (view(id) as TextView).text.toString()

    @Test
    fun j15ThePlayerShowsThePlayingItemAndMovesInThePlaylist() {
        val activity = openPlayer()
        fun titles() = listOf(activity.text(R.id.title), activity.text(R.id.artist), activity.text(R.id.additional_meta))
        fun skipsEnabled() = listOf(activity.view(R.id.previous_button).isEnabled, activity.view(R.id.next_button).isEnabled)
        // Nothing queued: neither previous nor next.
        assertEquals(listOf(false, false), skipsEnabled())

        play()
        val first = currentTracks.getTrack(1)!!
        waitFor { activity.text(R.id.title) == first.title && activity.view(R.id.next_button).isEnabled }
        assertEquals(listOf(first.title, first.artist, "Radio Record"), titles())
        // The service repeats the whole playlist, so both ways stay open.
        assertEquals(listOf(true, true), skipsEnabled())

        activity.view(R.id.next_button).performClick()
        val second = currentTracks.getTrack(2)!!
        waitFor { activity.text(R.id.title) == second.title }
        assertEquals(listOf(second.title, second.artist, "Record Chill"), titles())

        activity.view(R.id.previous_button).performClick()
        waitFor { activity.text(R.id.title) == first.title }
        assertEquals(listOf(first.title, first.artist, "Radio Record"), titles())

        activity.view(R.id.minimize).performClick()
        assertEquals(listOf("collapse"), activity.requests)
    }

    /** Opens the timer sheet from the player's timer button. */
    private fun PlayerHostActivity.timerSheet(): TimerBottomSheet {
        view(R.id.timer_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val player = supportFragmentManager.fragments.single { it is PlayerFragmentImp }
        return player.childFragmentManager.fragments.single { it is TimerBottomSheet } as TimerBottomSheet
    }

    @Test
    fun j16TheSleepTimerStopsPlaybackUnlessCancelled() {
        play()
        val activity = openPlayer()

        // Set with the first chip, 15 minutes: the reopened sheet counts down from there.
        activity.timerSheet().binding.setButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val countdown = activity.timerSheet().binding.countdown
        assertEquals(View.VISIBLE, countdown.visibility)
        assertTrue(countdown.text.toString(), countdown.text.startsWith("14:5"))
        assertTrue(activity.view(R.id.timer_button).isSelected)

        // Tapping the countdown cancels the timer: playback runs on past the 15 minutes.
        countdown.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16))
        assertTrue(service.player.playWhenReady)
        assertFalse(activity.view(R.id.timer_button).isSelected)

        // Set again: 15 minutes later playback is paused.
        activity.timerSheet().binding.setButton.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14))
        assertTrue(service.player.playWhenReady)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        assertFalse(service.player.playWhenReady)
        assertFalse(activity.view(R.id.timer_button).isSelected)
        assertEquals(listOf("timer", "timer cancelled", "timer"), activity.requests)
    }
}
