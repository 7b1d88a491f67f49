package su.lornero.record.settings

import android.app.Application
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import app.prefs.AndroidPrefs
import app.prefs.PreferencesWrapper
import billing.BillingClient
import billing.BillingClientImpl
import billing.PremiumUseCase
import billing.SecuredPreferences
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import su.lornero.record.R
import su.lornero.record.analytics.Analytics
import su.lornero.record.flags.Flag
import su.lornero.record.premium.PremiumViewModel
import su.lornero.record.premium.PremiumViewModelTest.PaidBillingClient

/**
 * The settings screen in a plain host with the app's theme (MainActivity hosts it in the app):
 * its preferences with the keys and the file their readers use, the version, and the premium
 * option with the ads flag on.
 *
 * Kept out of src/test/java until SettingsFragment builds (it needs Analytics, MusicWidget and
 * MainActivity) and PremiumViewModelTest with it; then it moves there as it is. It passed with
 * Analytics built and placeholder MusicWidget and MainActivity classes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsFragmentTest {

    /** Host with the app's theme; its view models are made with the billing client the test picks. */
    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.Theme_Record)
            super.onCreate(savedInstanceState)
        }

        override val defaultViewModelProviderFactory: ViewModelProvider.Factory
            get() = object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = PremiumViewModel(
                    PremiumUseCase(this@HostActivity, client!!, SecuredPreferences(this@HostActivity) { System.currentTimeMillis() })
                ) as T
            }
    }

    private val context: Application = RuntimeEnvironment.getApplication()

    @Before
    fun adsFlagOn() {
        client = BillingClientImpl(context, false)
        if (FirebaseApp.getApps(context).isEmpty()) {
            // Remote Config's components, as the merged manifest's ComponentDiscoveryService lists them.
            shadowOf(context.packageManager).addOrUpdateService(ServiceInfo().apply {
                packageName = context.packageName
                name = "com.google.firebase.components.ComponentDiscoveryService"
                metaData = Bundle().apply {
                    listOf(
                        "com.google.firebase.remoteconfig.RemoteConfigRegistrar",
                        "com.google.firebase.abt.component.AbtRegistrar",
                        "com.google.firebase.installations.FirebaseInstallationsRegistrar"
                    ).forEach { putString("com.google.firebase.components:$it", "com.google.firebase.components.ComponentRegistrar") }
                }
            })
            FirebaseApp.initializeApp(
                context,
                FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("record").setApiKey("local").build()
            )
        }
        val defaults = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ADS" to true))
        val deadline = System.currentTimeMillis() + 10_000
        while (!defaults.isComplete && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("ads flag on", Flag.ADS_ENABLED)
        Analytics.init(context, AndroidPrefs(context) { System.currentTimeMillis() })
    }

    private fun open(): SettingsFragment {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val fragment = SettingsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    private fun snackbarText(fragment: SettingsFragment): String? {
        shadowOf(Looper.getMainLooper()).idle()
        return fragment.requireView().rootView
            .findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
    }

    @Test
    fun showsThePreferencesWithTheKeysTheirReadersUse() {
        val fragment = open()
        val toolbar = fragment.requireView().findViewById<Toolbar>(R.id.toolbar)
        assertEquals("Settings", toolbar.title)

        val playOnStartup = fragment.findPreference<SwitchPreferenceCompat>("play_on_startup")!!
        val notificationRadio = fragment.findPreference<SwitchPreferenceCompat>("notification_radio")!!
        assertTrue(fragment.findPreference<Preference>("add_widget")!!.isVisible)
        // Switching them on stores them where RadiosFragment and StationMetadataProvider read them.
        playOnStartup.performClick()
        notificationRadio.performClick()
        val readers = PreferencesWrapper(context).preferences
        assertTrue(readers.getBoolean("play_on_startup", false))
        assertTrue(readers.getBoolean("notification_radio", false))

        val version = fragment.findPreference<VersionPreference>("version")!!
        assertEquals(context.packageManager.getPackageInfo(context.packageName, 0).versionName, version.summary)
    }

    @Test
    fun disableAdsOnTheStandInShowsTheFailure() {
        val fragment = open()
        val disableAds = fragment.findPreference<Preference>("disable_ads")!!
        // RuStore payments are unavailable, so the option stays hidden.
        assertFalse(disableAds.isVisible)
        fragment.onPreferenceTreeClick(disableAds)
        assertEquals(context.getString(R.string.support_failure), snackbarText(fragment))
        assertFalse(disableAds.isVisible)
    }

    @Test
    fun paidFromTestCodeHidesTheOption() {
        client = PaidBillingClient()
        val fragment = open()
        val disableAds = fragment.findPreference<Preference>("disable_ads")!!
        assertTrue(disableAds.isVisible)
        disableAds.performClick()
        assertEquals(context.getString(R.string.support_success), snackbarText(fragment))
        assertFalse(disableAds.isVisible)
    }

    companion object {
        var client: BillingClient? = null
    }
}
