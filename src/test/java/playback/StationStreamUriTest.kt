/*
 * Checks which stream address PlaybackService.getMediaUri returns for one station as the BITRATE
 * preference changes. A real AndroidPrefs store under Robolectric reaches the service only through
 * BitrateHelper, set as its appPrefs. Each test writes the preference, or leaves it unset, and
 * then reads the URI again through streamUri.
 */
package playback

import android.net.Uri
import app.prefs.AndroidPrefs
import app.prefs.TtlPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import su.lornero.record.data.entity.Station
import su.lornero.record.playback.PlaybackService
import su.lornero.record.pref.BitrateHelper

/**
 * The stream address PlaybackService.getMediaUri gives a station: its UriProvider in the quality
 * of the BITRATE preference (AppPrefs = BitrateHelper, as ServiceInjector sets it).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StationStreamUriTest {

    /**
     * The preferences live in the Robolectric application, and the lambda gives the store the
     * current wall-clock time in milliseconds.
     */
    private val prefs = AndroidPrefs(RuntimeEnvironment.getApplication()) { System.currentTimeMillis() }
    private val bitrate = BitrateHelper(prefs)
    /**
     * Each of the four stream fields ends in its own name: rock_64, rock_128, rock_320 and
     * rock.m3u8. The asserted URI therefore shows which field was chosen.
     */
    private val station = Station(
        7, "rock", "Rock", "Rock hits", 1, false, "http://127.0.0.1/icon.png",
        "http://127.0.0.1/rock_64", "http://127.0.0.1/rock_128", "http://127.0.0.1/rock_320",
        "http://127.0.0.1/rock.m3u8"
    )

    /**
     * The service is constructed directly and never started. Only appPrefs is set before
     * getMediaUri is called.
     */
    private val service = PlaybackService().apply { appPrefs = bitrate }

    private fun streamUri(): Uri = service.getMediaUri(station)

    @Test
    fun withoutPreferenceTheStreamIsHls() {
        // With no BITRATE stored, the HLS field is the one returned.
        assertEquals("http://127.0.0.1/rock.m3u8", streamUri().toString())
    }

    @Test
    fun eachBitrateChoosesItsStream() {
        val expected = listOf("rock_64", "rock_128", "rock_320", "rock.m3u8")
        // The list index is used as the preference value, so 0 gives rock_64, 1 rock_128, 2
        // rock_320 and 3 rock.m3u8.
        expected.forEachIndexed { value, stream ->
            TtlPreferences.putInt(prefs, "BITRATE", value, useCommit = true)
            assertEquals("http://127.0.0.1/$stream", streamUri().toString())
        }
    }
}
