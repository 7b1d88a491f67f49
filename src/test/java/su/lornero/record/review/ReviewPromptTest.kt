package su.lornero.record.review

import android.support.v4.media.session.PlaybackStateCompat
import app.prefs.TtlPreferences
import com.google.android.play.core.review.testing.FakeReviewManager
import io.appmetrica.analytics.AppMetrica
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import review.ReviewController
import su.lornero.record.MainActivity
import su.lornero.record.MainHarness
import su.lornero.record.widget.RecordingTransportControls

/** The events the app reports (to AppMetrica, which keeps them from the test). */
@Implements(AppMetrica::class)
class ReportedEvents {
    companion object {
        val events = mutableListOf<String>()

        @JvmStatic
        @Implementation
        fun reportEvent(name: String, params: Map<String, Any?>?) {
            events += name
        }
    }
}

/**
 * The review prompt, from MainActivity on the real app with the REVIEW flag on (the
 * harness's Remote Config): the first user-started play of a station in the radio list, once the
 * session reports it playing, asks for a review when the launch rules allow.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [RecordingTransportControls::class, ReportedEvents::class])
class ReviewPromptTest {

    private val host = MainHarness()
    private val review: ReviewController = host.component.trackSourceProvider.get()

    @After
    fun stop() = host.close()

    /** RecordApp has counted this start: the rules' values are set before MainActivity opens. */
    private fun launches(daysAgo: Int, openings: Int) {
        TtlPreferences.setFirstOpenDate(host.prefs, System.currentTimeMillis() - daysAgo * 86_400_000L - 60_000L)
        TtlPreferences.putInt(host.prefs, "OPENING_TIMES", openings)
    }

    private fun start(): MainActivity {
        ReportedEvents.events.clear()
        return host.launch().get()
    }

    /** A tap on the station's play button, then the session reports it playing. */
    private fun play(activity: MainActivity, id: Int) {
        val station = host.playStation(activity, id)
        host.sessionState(station, PlaybackStateCompat.STATE_PLAYING)
        host.idle()
    }

    private fun formShown() = TtlPreferences.readBoolean(review.preferences, "FORM_SHOWN")

    @Test
    fun twoDaysAndThreeOpeningsAskOnceAndStoreFormShown() {
        // Play's review manager as the Play Store answers (none runs here).
        ReviewController::class.java.getDeclaredField("reviewManager").apply { isAccessible = true }
            .set(review, FakeReviewManager(host.app))
        launches(daysAgo = 2, openings = 3)
        val activity = start()
        play(activity, 1)
        host.waitFor { formShown() }
        assertTrue(formShown())
        assertEquals(listOf("REVIEW_FORM_REQUESTED", "REVIEW_FORM_SHOWN"), ReportedEvents.events.filter { it.startsWith("REVIEW") })

        play(activity, 2)
        assertEquals(1, ReportedEvents.events.count { it == "REVIEW_FORM_REQUESTED" })
    }

    @Test
    fun oneDayOrTwoOpeningsDoNotAsk() {
        launches(daysAgo = 1, openings = 3)
        val activity = start()
        play(activity, 1)
        launches(daysAgo = 2, openings = 2)
        play(activity, 2)
        assertFalse(ReportedEvents.events.any { it.contains("REVIEW") })
        assertFalse(formShown())
    }

    @Test
    fun installedFromRuStoreWithoutRuStoreFailsQuietly() {
        shadowOf(host.app.packageManager).setInstallSourceInfo(host.app.packageName, "ru.vk.store", "ru.vk.store")
        launches(daysAgo = 2, openings = 3)
        val activity = start()
        play(activity, 1)
        host.waitFor { "RU_REVIEW_FORM_ERROR" in ReportedEvents.events }
        assertTrue("RU_REVIEW_FORM_ERROR" in ReportedEvents.events)
        assertFalse(formShown())
    }
}
