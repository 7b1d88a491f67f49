package su.lornero.record

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.service.media.MediaBrowserService
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di2.AppComponent
import com.google.firebase.provider.FirebaseInitProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.radio.RadioServer
import su.lornero.record.playback.PlaybackService
import su.lornero.record.radios.RadiosFragment
import java.time.Clock
import java.time.Duration

/**
 * The app's own start under Robolectric: the manifest's RecordApp with its AppComponent, the
 * stand-in radio server on the port of the app's base URL, the playback service bound for the
 * media browser that RecordApp.onCreate connects, and MainActivity launched.
 */
class MainHarness(clock: Clock = Clock.systemDefaultZone()) {
    val app = RuntimeEnvironment.getApplication() as RecordApp
    val component = app.generatedComponent() as AppComponent
    val server: RadioServer
    val mediaManager = app.mediaManager
    val prefs = app.simpleStorage
    val stations = component.stations
    val service: PlaybackService

    init {
        // As the system starts the manifest's providers with the application
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "su.lornero.record.firebaseinitprovider")
        givePlayServicesMetaData(app)
        // The service RecordApp's browser binds to, created by hand before its posted connect runs
        // (a service controller's create() would idle the main looper first)
        val intent = Intent(MediaBrowserService.SERVICE_INTERFACE).setComponent(ComponentName(app, PlaybackService::class.java))
        service = Robolectric.buildService(PlaybackService::class.java, intent).get().apply { onCreate() }
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, service.onBind(intent))
        // Remote Config serves ads on (Flag reads it once per process, and a test run shares one)
        val defaults = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ADS" to true))
        waitFor { defaults.isComplete }
        server = RadioServer(Uri.parse(app.getString(R.string.api_base_url)).port, clock)
        // Another build's tests on this machine may hold the port for a while
        val deadline = System.currentTimeMillis() + 300_000
        while (runCatching { server.start() }.isFailure && System.currentTimeMillis() < deadline) Thread.sleep(100)
    }

    /** RecordApp's media browser connected to the service. */
    fun connect() = waitFor { mediaManager.isConnected }

    fun launch(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }

    /** The station list's row for the station titled [title], once the list holds it. */
    fun stationRow(activity: MainActivity, title: String): RecyclerView.ViewHolder {
        val radios = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment as RadiosFragment
        val id = { radios.radiosAdapter.currentList.firstOrNull { it.station.title == title }?.station?.id?.toLong() }
        waitFor { id()?.let { radios.binding.listView.findViewHolderForItemId(it) } != null }
        return radios.binding.listView.findViewHolderForItemId(id()!!)
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(10)
        }
    }

    fun close() {
        mediaManager.mediaBrowserCompat.disconnect()
        service.onDestroy()
        server.stop()
    }

    companion object {
        /** The shown views under root, depth first. */
        fun visible(root: View): List<View> =
            if (!root.isShown) emptyList()
            else listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { visible(g.getChildAt(it)) } } ?: emptyList())

        fun texts(root: View): List<String> = visible(root).filterIsInstance<TextView>().map { it.text.toString() }
    }
}
