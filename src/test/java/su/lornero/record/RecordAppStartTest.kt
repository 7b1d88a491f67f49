package su.lornero.record

import android.content.Context
import app.prefs.TtlPreferences
import com.google.android.exoplayer2.Player
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import su.lornero.bricks.data.Resource
import su.lornero.record.player.RoutedController
import su.lornero.record.player.RoutedSession
import su.lornero.record.player.RoutedTransportControls
import su.lornero.record.player.StillAudioTrack
import su.lornero.record.playback.PlaybackService

/**
 * The application named by the manifest starts with the real injection (RecordAppBase builds
 * AppComponent, which injects RecordApp), stores the first-open date once, counts the openings and
 * connects the media browser to the playback service; playing a station through MediaManager
 * makes the injected service request its stream at the chosen bitrate from the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RoutedSession::class, RoutedController::class, RoutedTransportControls::class, StillAudioTrack::class])
class RecordAppStartTest {

    private val host = MainHarness()
    private val app = host.app

    @After
    fun stop() = host.close()

    @Test
    fun startInjectsStoresTheFirstOpenDateCountsOpeningsAndConnectsTheBrowser() {
        // Injected from the one application component, its singletons shared.
        assertSame(host.component.mediaManagerProvider.get(), app.mediaManager)
        assertSame(host.component.prefsStoreProvider.get(), app.simpleStorage)
        assertSame(app.simpleStorage, app.firstOpenTracker.simpleStorage)
        assertSame(app.mediaManager, app.mediaHolder.mediaManager)

        val prefs = app.simpleStorage.prefs
        val firstOpenDate = prefs.getLong("FIRST_OPEN_DATE", 0L)
        assertNotEquals(0L, firstOpenDate)
        assertEquals(1, prefs.getInt("OPENING_TIMES", 0))

        // The connect posted in onCreate binds to the playback service
        host.connect()
        assertEquals(PlaybackService::class.java, app.mediaManager.serviceClass)
        assertTrue(shadowOf(app).boundServiceConnections.isNotEmpty())
        assertTrue(app.mediaManager.mediaBrowserCompat.isConnected)

        // A second start over the same preferences keeps the date and counts again.
        val second = RecordApp()
        ReflectionHelpers.callInstanceMethod<Any>(second, "attach",
            ReflectionHelpers.ClassParameter.from(Context::class.java, app.baseContext))
        second.onCreate()
        assertEquals(firstOpenDate, prefs.getLong("FIRST_OPEN_DATE", 0L))
        assertEquals(2, prefs.getInt("OPENING_TIMES", 0))
    }

    @Test
    fun playingAStationRequestsItsStreamAtTheChosenBitrate() {
        host.connect()
        TtlPreferences.putInt(host.prefs, "BITRATE", 1, useCommit = true)
        val stations = host.stations.getStations().apply { observeForever { } }
        // The stand-in's stations replace the seed's (the same URLs on the base URL's port)
        host.waitFor { stations.value?.status == Resource.Status.SUCCESS && stations.value?.data?.isNotEmpty() == true }
        val playlist = ArrayList(stations.value!!.data!!.map { it.station })

        host.mediaManager.playFromPlaylist(playlist[0].mediaId, playlist)
        host.waitFor { host.service.player.playbackState == Player.STATE_READY }

        assertEquals(Player.STATE_READY, host.service.player.playbackState)
        assertEquals(host.server.rootUrl + "audio/station/rr/128.wav",
            host.service.player.currentMediaItem?.localConfiguration?.uri.toString())
    }
}
