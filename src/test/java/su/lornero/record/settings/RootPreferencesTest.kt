package su.lornero.record.settings

import android.app.Application
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceManager
import androidx.preference.TwoStatePreference
import app.prefs.PreferencesWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import su.lornero.record.R

/**
 * The settings screen's preferences (R.xml.root_preferences, as SettingsFragment inflates them):
 * exactly the keys the code reads and writes, stored where their readers look, and the version.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RootPreferencesTest {

    private val context: Application = RuntimeEnvironment.getApplication()
    private val screen = PreferenceManager(context).inflateFromResource(context, R.xml.root_preferences, null)

    private fun keys(group: PreferenceGroup): List<String> =
        (0 until group.preferenceCount).map { group.getPreference(it).key }

    @Test
    fun holdsTheKeysTheCodeUses() {
        assertEquals(listOf("play_on_startup", "notification_radio", "add_widget", "disable_ads", "version"), keys(screen))
    }

    @Test
    fun switchesLandInTheFileTheirReadersOpen() {
        screen.findPreference<TwoStatePreference>("play_on_startup")!!.isChecked = true
        screen.findPreference<TwoStatePreference>("notification_radio")!!.isChecked = true
        // RadiosFragment (play_on_startup) and StationMetadataProvider (notification_radio) read
        // them through PreferencesWrapper.
        val readers = PreferencesWrapper(context).preferences
        assertTrue(readers.getBoolean("play_on_startup", false))
        assertTrue(readers.getBoolean("notification_radio", false))
    }

    @Test
    fun showsTheAppVersion() {
        val version = screen.findPreference<VersionPreference>("version")!!
        assertEquals(context.packageManager.getPackageInfo(context.packageName, 0).versionName, version.summary)
    }
}
