/*
 * Drives the favourite action through the app's real wiring. MainHarness provides the app, its
 * component, its playback service and a local server, all under a fixed clock. The test prepares
 * station 1 on the service, then presses the notification's button by sending its PendingIntent.
 * After each press it waits for the button's title to flip before reading the favourites, so the
 * database is checked only once the notification reflects the change.
 */
package playback

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import su.lornero.mediabricks.favorites.FavoriteTrack
import su.lornero.mediaservice.MediaPlaybackService
import su.lornero.record.MainHarness
import su.lornero.record.data.entity.Station
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset

/**
 * The player notification's favourite button (RecordCustomActionReceiver) on a station that the
 * app's injected playback service plays: its on-air track goes into the favourites database, then out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MetadataSession::class, MetadataController::class])
class FavoriteActionTest {

    // Station 1 has just started "Nova Lane - Night Drive".
    private val host = MainHarness(Clock.fixed(Instant.ofEpochSecond(1_649_999_963), ZoneOffset.UTC))

    @After
    fun stop() = host.close()

    /** The notification's favourite button, by its title. */
    private fun favoriteButton(title: String) =
        shadowOf(host.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .allNotifications.flatMap { it.actions?.toList().orEmpty() }.firstOrNull { it.title == title }

    @Test
    fun theNotificationButtonAddsThenRemovesTheTrack() {
        val currentTracks = host.component.currentTrackRepositoryProvider.get()
        val favorites = host.component.favoriteModelProvider.get()
        // The observer keeps the current-track LiveData active, so station 1's on-air track is
        // fetched; the wait makes sure the track is known before the station is prepared.
        currentTracks.getCurrentTrack(1).observeForever { }
        host.waitFor { currentTracks.getTrack(1) != null }
        // The stream addresses point at the harness's local server.
        val station = Station(
            1, "record", "Radio Record", "Dance", 1, false, "", host.server.rootUrl + "audio/station/record/64.wav",
            host.server.rootUrl + "audio/station/record/128.wav", host.server.rootUrl + "audio/station/record/320.wav",
            host.server.rootUrl + "audio/station/record/hls.wav"
        )
        // As the session passes MediaManager's playFromPlaylist on: the station with its playlist.
        host.service.MediaSessionCallback().onPrepareFromMediaId(
            station.mediaId, false, Bundle().apply { putParcelableArrayList(MediaPlaybackService.PLAY_LIST, arrayListOf(station)) }
        )
        // The expected favourite carries only artist and title, so the check rests on those two
        // values.
        val track = FavoriteTrack("Nova Lane", "Night Drive", null, null)

        host.waitFor { favoriteButton("Add to favourites") != null }
        // send() fires the broadcast as a tap would; its effect is awaited on the next line, not
        // assumed at once.
        favoriteButton("Add to favourites")!!.actionIntent.send()
        host.waitFor { favoriteButton("Remove from favourites") != null }
        assertTrue(runBlocking { favorites.isFavorite(track) })

        favoriteButton("Remove from favourites")!!.actionIntent.send()
        host.waitFor { favoriteButton("Add to favourites") != null }
        assertFalse(runBlocking { favorites.isFavorite(track) })
    }
}
