package su.lornero.record

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.service.media.MediaBrowserService
import app.di2.AppComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import su.lornero.record.playback.PlaybackService

/**
 * J1: the application named by the manifest starts with the real injection (RecordAppBase builds
 * AppComponent, which injects RecordApp), stores the first-open date once, counts the openings and
 * connects the media browser to the playback service.
 */
@RunWith(RobolectricTestRunner::class)
class RecordAppStartTest {

    @Test
    fun startInjectsStoresTheFirstOpenDateCountsOpeningsAndConnectsTheBrowser() {
        val app = RuntimeEnvironment.getApplication() as RecordApp

        // Injected from the one application component, its singletons shared.
        val component = app.generatedComponent() as AppComponent
        assertSame(component.mediaManagerProvider.get(), app.mediaManager)
        assertSame(component.prefsStoreProvider.get(), app.simpleStorage)
        assertSame(app.simpleStorage, app.usageAnalytics.simpleStorage)
        assertSame(app.mediaManager, app.widgetUpdater.mediaManager)

        val prefs = app.simpleStorage.prefs
        val firstOpenDate = prefs.getLong("FIRST_OPEN_DATE", 0L)
        assertNotEquals(0L, firstOpenDate)
        assertEquals(1, prefs.getInt("OPENING_TIMES", 0))

        // The connect posted in onCreate binds to the playback service, whose binder is the one the
        // injected service gives its browser clients. The service is created by hand (the controller's
        // create() idles the main looper, which would run the posted connect before the binder is
        // registered).
        val browserIntent = Intent(MediaBrowserService.SERVICE_INTERFACE)
            .setComponent(ComponentName(app, PlaybackService::class.java))
        val service = Robolectric.buildService(PlaybackService::class.java, browserIntent).get()
        service.onCreate()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            browserIntent, ComponentName(app, PlaybackService::class.java), service.onBind(browserIntent))
        shadowOf(Looper.getMainLooper()).idle()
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
}
