package playback

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.room.Room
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
import su.lornero.mediabricks.favorites.FavoriteModel
import su.lornero.mediabricks.favorites.FavoriteTrack
import su.lornero.mediabricks.favorites.FavoritesDatabase
import su.lornero.mediaservice.MediaPlaybackService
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

/**
 * The player notification's favourite button (RecordCustomActionReceiver) on a playing station:
 * its on-air track goes into the favourites database, then out again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class, shadows = [MetadataSession::class, MetadataController::class])
class FavoriteActionTest {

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
    private val favorites = FavoriteModel(favoritesDb.favoritesDao())
    private val prefs = AndroidPrefs(app) { System.currentTimeMillis() }
    private val currentTracks = CurrentTrackRepository(CurrentTrackRemote(api))
    private val cache = SimpleCache(Files.createTempDirectory("downloads").toFile(), NoOpCacheEvictor(), StandaloneDatabaseProvider(app))

    @After
    fun stop() {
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

    /** The notification's favourite button, by its title. */
    private fun favoriteButton(title: String) =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .allNotifications.flatMap { it.actions?.toList().orEmpty() }.firstOrNull { it.title == title }

    @Test
    fun theNotificationButtonAddsThenRemovesTheTrack() {
        Analytics.init(app, prefs)
        currentTracks.getCurrentTrack(1).observeForever { }
        waitFor { currentTracks.getTrack(1) != null }
        app.serviceFields = {
            it.preferences = PreferencesWrapper(app)
            it.currentTrackRepository = currentTracks
            it.appPrefs = BitrateHelper(prefs)
            it.stationsRepository = StationsRepository(StationsRemote(api), db.stationDao(), prefs, app)
            it.favoriteModel = favorites
            it.downloadCache = cache
        }
        val service = Robolectric.buildService(PlaybackService::class.java).create().get()
        val station = Station(
            1, "record", "Radio Record", "Dance", 1, false, "", server.rootUrl + "audio/station/record/64.wav",
            server.rootUrl + "audio/station/record/128.wav", server.rootUrl + "audio/station/record/320.wav",
            server.rootUrl + "audio/station/record/hls.wav"
        )
        // As the session passes MediaManager's playFromPlaylist on: the station with its playlist.
        service.MediaSessionCallback().onPrepareFromMediaId(
            station.mediaId, false, Bundle().apply { putParcelableArrayList(MediaPlaybackService.PLAY_LIST, arrayListOf(station)) }
        )
        val track = FavoriteTrack("Nova Lane", "Night Drive", null, null)

        waitFor { favoriteButton("Add to favourites") != null }
        favoriteButton("Add to favourites")!!.actionIntent.send()
        waitFor { favoriteButton("Remove from favourites") != null }
        assertTrue(runBlocking { favorites.isFavorite(track) })

        favoriteButton("Remove from favourites")!!.actionIntent.send()
        waitFor { favoriteButton("Add to favourites") != null }
        assertFalse(runBlocking { favorites.isFavorite(track) })
        service.onDestroy()
    }
}
