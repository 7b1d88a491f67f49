package su.lornero.record.settings

import android.view.View
import androidx.preference.Preference
import app.prefs.TtlPreferences
import billing.PremiumUseCaseTest.PaidBillingClient
import com.google.android.material.chip.Chip
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import su.lornero.record.MainActivity
import su.lornero.record.MainHarness
import su.lornero.record.MainHarness.Companion.texts
import su.lornero.record.R
import su.lornero.record.player.RoutedController
import su.lornero.record.player.RoutedSession
import su.lornero.record.player.RoutedTransportControls
import su.lornero.record.player.StillAudioTrack
import su.lornero.record.radios.RadiosFragment
import javax.inject.Provider

/**
 * The settings tab from MainActivity on the real app: the preferences, the bitrate the next
 * play's stream follows, play on startup and the version; "disable ads" with the ads flag on
 * (the harness's Remote Config), through the billing stand-in and, from test code, paid.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [RoutedSession::class, RoutedController::class, RoutedTransportControls::class, StillAudioTrack::class])
class SettingsFragmentTest {

    private val host = MainHarness()

    @After
    fun stop() = host.close()

    private fun start(): MainActivity = host.launch().get()

    private fun settings(activity: MainActivity): SettingsFragment {
        host.tab(activity, R.id.settings)
        return host.shown(activity) as SettingsFragment
    }

    private fun stream() = host.service.player.currentMediaItem?.localConfiguration?.uri.toString()

    @Test
    fun thePreferencesTheBitrateOfTheNextPlayPlayOnStartupAndTheVersion() {
        val first = host.launch()
        val activity = first.get()
        // The bitrate chip sets the preference (HLS to LQ): the next play requests that stream.
        activity.binding.player.findViewById<Chip>(R.id.quality_button).performClick()
        val station = host.playStation(activity, 2)
        assertEquals(station.stream_64, stream())

        val settings = settings(activity)
        val shown = texts(settings.requireView())
        val versionName = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName!!
        listOf(R.string.play_on_startup, R.string.notification_radio, R.string.add_widget, R.string.version)
            .forEach { assertTrue(shown.contains(activity.getString(it))) }
        assertTrue(shown.contains(versionName))
        settings.findPreference<Preference>("play_on_startup")!!.performClick()

        // The next start (a new process: no playlist, nothing playing) plays the last station.
        first.pause().stop().destroy()
        host.service.player.clearMediaItems()
        host.mediaManager.playlist = null
        val last = TtlPreferences.readLastStationId(host.prefs)
        host.launch()
        host.waitFor { host.service.player.currentMediaItem?.mediaId == last }
        assertEquals(last, host.service.player.currentMediaItem?.mediaId)
        assertTrue(host.service.player.playWhenReady)
    }

    @Test
    fun disableAdsOnTheStandInEndsUnpaid() {
        val activity = start()
        val disableAds = settings(activity).findPreference<Preference>("disable_ads")!!
        // Payments are available and nothing is bought: the option shows; its purchase ends unpaid.
        host.waitFor { disableAds.isVisible }
        assertTrue(disableAds.isVisible)
        disableAds.performClick()
        host.waitFor { texts(activity.binding.root).contains(activity.getString(R.string.support_failure)) }
        assertTrue(texts(activity.binding.root).contains(activity.getString(R.string.support_failure)))
        assertTrue(disableAds.isVisible)
        assertFalse(host.component.securedPreferencesProvider.get().prefs.contains("PREMIUM_STATUS"))
    }

    @Test
    fun paidFromTestCodeHidesTheOptionAndTheAdsHeader() {
        host.component.billingClientProvider = Provider { PaidBillingClient() }
        val activity = start()
        host.waitFor { (host.shown(activity) as RadiosFragment).getHeaderAdapter().itemCount == 1 }
        assertEquals(1, (host.shown(activity) as RadiosFragment).getHeaderAdapter().itemCount)

        val disableAds = settings(activity).findPreference<Preference>("disable_ads")!!
        host.waitFor { disableAds.isVisible }
        assertTrue(disableAds.isVisible)
        disableAds.performClick()
        host.waitFor { !disableAds.isVisible && texts(activity.binding.root).contains(activity.getString(R.string.support_success)) }
        assertFalse(disableAds.isVisible)
        assertTrue(texts(activity.binding.root).contains(activity.getString(R.string.support_success)))

        // The radio tab's header, once its list (and the premium state, read before it) is back
        host.tab(activity, R.id.radio)
        host.waitFor { (host.shown(activity) as RadiosFragment).radiosAdapter.currentList.isNotEmpty() }
        assertEquals(0, (host.shown(activity) as RadiosFragment).getHeaderAdapter().itemCount)
    }
}
