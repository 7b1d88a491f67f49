package su.lornero.record.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import su.lornero.record.TestApp
import android.support.v4.media.MediaBrowserCompat
import androidx.media.MediaBrowserServiceCompat
import app.prefs.PreferencesWrapper
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import org.robolectric.Robolectric
import su.lornero.mediabricks.favorites.FavoriteModel
import su.lornero.mediabricks.favorites.FavoritesDatabase
import su.lornero.record.data.remote.CurrentTrackRemote
import su.lornero.record.data.repository.CurrentTrackRepository
import su.lornero.record.playback.PlaybackService
import su.lornero.record.pref.BitrateHelper
import java.nio.file.Files
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.room.Room
import app.prefs.AndroidPrefs
import app.prefs.TtlPreferences
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stations.StationsMediaHolder
import stubs.radio.RadioServer
import su.lornero.bricks.data.Resource
import su.lornero.mediaservice.MediaManager
import su.lornero.record.data.AppDatabase
import su.lornero.record.data.remote.StationsRemote
import su.lornero.record.data.repository.StationsRepository
import su.lornero.record.network.Api

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class, shadows = [RecordingTransportControls::class])
class WidgetTest {

    private val app = RuntimeEnvironment.getApplication() as TestApp
    private val server = RadioServer()
    private val api = Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()))
        .client(OkHttpClient.Builder().build())
        .baseUrl(server.start())
        .build()
        .create(Api::class.java)
    private val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
    private val prefs = AndroidPrefs(app) { System.currentTimeMillis() }
    private val repository = StationsRepository(StationsRemote(api), db.stationDao(), prefs, app)
    private val mediaManager = MediaManager(app)
    private val holder = StationsMediaHolder(mediaManager, repository)
    private val favoritesDb = Room.inMemoryDatabaseBuilder(app, FavoritesDatabase::class.java).build()

    init {
        // As AppComponent.injectMusicWidget
        app.widgetFields = {
            it.mediaManager = mediaManager
            it.prefsStore = prefs
            it.stationsRepository = repository
            it.playbackRepository = holder
        }
    }

    @After
    fun stop() {
        db.close()
        favoritesDb.close()
        server.stop()
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            // Glance's session paces its frames with delays on the main looper: time moves on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    private fun <T> LiveData<T>.await(done: (T) -> Boolean) {
        observeForever { }
        waitFor { value?.let(done) == true }
    }

    private fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun nothingPlayedShowsTheLastStation() {
        repository.getStations().await { it.status == Resource.Status.SUCCESS && it.data?.size == 5 }
        TtlPreferences.putString(prefs, "LAST_STATION_ID", "station_4")
        val rock = runBlocking { repository.getLastPlayedStation() }!!

        // A widget placed on the home screen: the launcher asks the receiver for its views.
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val provider = ComponentName(app, MusicWidget::class.java)
        widgets.addBoundWidget(1, AppWidgetProviderInfo().apply { this.provider = provider })
        app.sendBroadcast(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(1))
        )
        waitFor { texts(widgets.getViewFor(1)).contains(rock.title) }

        // The launcher's default size is under 104 dp high: album (the station), then "artist - title".
        assertEquals(listOf(rock.title, "${rock.tooltip} - ${rock.title}"), texts(widgets.getViewFor(1)))
    }

    @Test
    fun theButtonsReachMediaManager() {
        repository.getStations().await { it.status == Resource.Status.SUCCESS && it.data?.size == 5 }
        TtlPreferences.putString(prefs, "LAST_STATION_ID", "station_4")

        // RecordApp's start: the media browser connects MediaManager to the (injected) PlaybackService.
        val cache = SimpleCache(Files.createTempDirectory("downloads").toFile(), NoOpCacheEvictor(), StandaloneDatabaseProvider(app))
        app.serviceFields = {
            it.preferences = PreferencesWrapper(app)
            it.currentTrackRepository = CurrentTrackRepository(CurrentTrackRemote(api))
            it.appPrefs = BitrateHelper(prefs)
            it.stationsRepository = repository
            it.favoriteModel = FavoriteModel(favoritesDb.favoritesDao())
            it.downloadCache = cache
        }
        val service = Robolectric.buildService(PlaybackService::class.java).create().get()
        val serviceName = ComponentName(app, mediaManager.serviceClass)
        shadowOf(app).setComponentNameAndServiceForBindService(
            serviceName, service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))
        )
        val browser = MediaBrowserCompat(app, serviceName, mediaManager.connectionCallback, null)
        browser.connect()
        mediaManager.mediaBrowserCompat = browser
        waitFor { mediaManager.isConnected }

        val calls = RecordingTransportControls.calls.apply { clear() }
        fun press(button: MusicWidget.WidgetActions) {
            // As the widget's buttons send it (actionCallback in MusicWidgetGlance.kt)
            app.sendBroadcast(Intent(button.action).setComponent(ComponentName(app, MusicWidget::class.java)))
            waitFor { calls.isNotEmpty() }
        }

        // Nothing has played: play starts the last station, and the widget shows it loading.
        press(MusicWidget.WidgetActions.PLAY_ACTION)
        assertEquals(listOf("play station_4"), calls)
        assertEquals(listOf("station_4"), mediaManager.playlist!!.map { it.mediaId })
        assertTrue(holder.enabled)

        val rest = listOf(
            MusicWidget.WidgetActions.NEXT_ACTION to "next",
            MusicWidget.WidgetActions.PREV_ACTION to "previous",
            MusicWidget.WidgetActions.STOP_ACTION to "pause",
        )
        rest.forEach { (button, command) ->
            calls.clear()
            press(button)
            assertEquals(listOf(command), calls)
        }
        browser.disconnect()
        cache.release()
    }
}
