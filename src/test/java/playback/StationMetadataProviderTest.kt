/*
 * Checks what StationMetadataProvider puts in the session metadata for a playing station whose
 * now-playing track is known, under both settings of the notification_radio preference. The
 * provider gets the preferences, a lookup and a counter for its change callback. The lookup
 * returns the track LiveData only for tag 3, the first value given to the Station. The player
 * always reports that it is playing.
 */
package playback

import android.support.v4.media.MediaMetadataCompat
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager
import app.prefs.PreferencesWrapper
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ForwardingPlayer
import music.SimpleTrack
import music.TrackMetadata
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import su.lornero.bricks.data.Resource
import su.lornero.record.data.entity.Station

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StationMetadataProviderTest {

    private val context = RuntimeEnvironment.getApplication()
    private val exoPlayer = ExoPlayer.Builder(context).build()
    private val playingPlayer = object : ForwardingPlayer(exoPlayer) {
        override fun isPlaying() = true
    }
    private val station = Station(3, "jazz", "Jazz FM", "Smooth jazz", 1, false, "", "", "", "", "")
    private val nowPlaying = MutableLiveData<Resource<TrackMetadata>>(
        Resource(Resource.Status.SUCCESS, SimpleTrack("Miles Davis", "So What", null))
    )
    /**
     * Counts calls of the provider's last argument; a single build is expected to call it once.
     */
    private var changes = 0

    private fun metadata(): MediaMetadataCompat =
        StationMetadataProvider(PreferencesWrapper(context), { tag -> nowPlaying.takeIf { tag == 3 } }, { changes++ })
            .buildMetadata(playingPlayer, station).build()

    /**
     * The key is written to the default shared preferences, where the test expects
     * PreferencesWrapper to read it; commit finishes the write before returning.
     */
    private fun setNotificationRadio(on: Boolean) =
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("notification_radio", on).commit()

    @After
    fun release() = exoPlayer.release()

    @Test
    fun withoutNotificationRadioTheTrackIsShown() {
        val metadata = metadata()
        assertEquals("Miles Davis", metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST))
        assertEquals("So What", metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE))
        assertEquals("Jazz FM", metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION))
        assertEquals(1, changes)
    }

    @Test
    fun withNotificationRadioTheStationLeadsAndTheTrackFollows() {
        setNotificationRadio(true)
        val metadata = metadata()
        assertEquals("Jazz FM", metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST))
        // Artist and title are joined with an en dash into the title line, and the station's name
        // also fills the subtitle.
        assertEquals("Miles Davis – So What", metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE))
        assertEquals("Jazz FM", metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE))
    }
}
