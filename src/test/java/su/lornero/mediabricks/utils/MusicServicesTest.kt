package su.lornero.mediabricks.utils

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MusicServicesTest {

    private val packageManager = RuntimeEnvironment.getApplication().packageManager

    @Test
    fun searchIntentOpensEachServicesSearchForTheTrack() {
        val uris = MusicServices.values().associateWith { it.searchIntent("Queen - Bohemian Rhapsody").data.toString() }
        assertEquals("https://music.apple.com/search?term=Queen%20-%20Bohemian%20Rhapsody", uris[MusicServices.APPLE])
        assertEquals("https://music.yandex.ru/search?text=Queen%20-%20Bohemian%20Rhapsody", uris[MusicServices.YANDEX])
        assertEquals("spotify:search:Queen%20-%20Bohemian%20Rhapsody", uris[MusicServices.SPOTIFY])
        assertEquals("https://zvuk.com/search?query=Queen%20-%20Bohemian%20Rhapsody", uris[MusicServices.ZVUK])
        assertEquals("https://vk.com/audio?q=Queen%20-%20Bohemian%20Rhapsody", uris[MusicServices.VK])
        assertEquals("https://www.youtube.com/results?search_query=Queen%20-%20Bohemian%20Rhapsody", uris[MusicServices.YOUTUBE])
        assertEquals("https://www.google.com/search?q=Queen%20-%20Bohemian%20Rhapsody", uris[MusicServices.WEB])
        MusicServices.values().forEach { assertEquals(Intent.ACTION_VIEW, it.searchIntent("x").action) }
        // The services offered only when installed open their own app; the others any handler.
        assertEquals(
            listOf("com.apple.android.music", "ru.yandex.music", "com.spotify.music", "com.zvooq.openplay", null, null, null),
            MusicServices.values().map { it.searchIntent("x").`package` }
        )
    }

    @Test
    fun onlyAnInstalledAppIsFoundAndHandlesItsSearch() {
        // Spotify is installed with its search activity; Yandex Music is not.
        val spotify = ComponentName(MusicServices.SPOTIFY.packageName, "com.spotify.music.MainActivity")
        shadowOf(packageManager).addActivityIfNotPresent(spotify)
        shadowOf(packageManager).addIntentFilterForActivity(spotify, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("spotify")
        })

        // The caller's check (MainActivity.serviceChips): getPackageInfo finds only installed apps.
        packageManager.getPackageInfo(MusicServices.SPOTIFY.packageName, 0)
        assertThrows(PackageManager.NameNotFoundException::class.java) {
            packageManager.getPackageInfo(MusicServices.YANDEX.packageName, 0)
        }

        val handler = packageManager.resolveActivity(MusicServices.SPOTIFY.searchIntent("Queen - Bohemian Rhapsody"), 0)
        assertEquals(spotify.className, handler?.activityInfo?.name)
        assertNull(packageManager.resolveActivity(MusicServices.YANDEX.searchIntent("Queen - Bohemian Rhapsody"), 0))
    }
}
