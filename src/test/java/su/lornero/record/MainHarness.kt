package su.lornero.record

import android.content.ComponentName
import android.content.Intent
import android.media.MediaMetadata
import android.media.session.MediaController
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.service.media.MediaBrowserService
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.ads.adapter.StationAdapter
import app.di2.AppComponent
import com.google.android.exoplayer2.offline.DownloadService
import com.google.firebase.provider.FirebaseInitProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowMediaController
import stubs.radio.RadioServer
import su.lornero.bricks.ui.bottommenu.BottomSheetMenu
import su.lornero.mediaservice.item.BaseMediaItem
import su.lornero.record.data.entity.Station
import su.lornero.record.downloads.PodcastsDownloadService
import su.lornero.record.playback.PlaybackService
import su.lornero.record.player.SessionRouting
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
        // A device names the app's process after its package; Robolectric leaves it unset when the
        // manifest gives application meta-data, and WorkManager (Glance's sessions) then takes this
        // for a secondary process and runs no work.
        app.applicationInfo.processName = app.packageName
        // As the system starts the manifest's providers with the application
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "su.lornero.record.firebaseinitprovider")
        // The service RecordApp's browser binds to, created by hand before its posted connect runs
        // (a service controller's create() would idle the main looper first)
        val intent = Intent(MediaBrowserService.SERVICE_INTERFACE).setComponent(ComponentName(app, PlaybackService::class.java))
        service = Robolectric.buildService(PlaybackService::class.java, intent).get().apply { onCreate() }
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, service.onBind(intent))
        // The session-routing shadows (where a test uses them) serve this app's service and controllers only
        SessionRouting.service = service
        SessionRouting.controllers.clear()
        // Remote Config serves ads and the review prompt on (Flag reads it once per process, and a test run shares one)
        val defaults = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ADS" to true, "REVIEW" to true))
        waitFor { defaults.isComplete }
        // A device's network is validated once it reaches the internet, which the download manager waits for
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity.getNetworkCapabilities(connectivity.activeNetwork)).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        server = RadioServer(Uri.parse(app.getString(R.string.api_base_url)).port, clock)
        // Another build's tests on this machine may hold the port for a while
        val deadline = System.currentTimeMillis() + 300_000
        while (runCatching { server.start() }.isFailure && System.currentTimeMillis() < deadline) Thread.sleep(100)
    }

    /** RecordApp's media browser connected to the service. */
    fun connect() = waitFor { mediaManager.isConnected }

    /** MainActivity launched once RecordApp's browser is connected. */
    fun launch(): ActivityController<MainActivity> {
        connect()
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }
    }

    /** The station list's row for the first station that [matches], once the list holds it. */
    private fun stationRow(activity: MainActivity, matches: (Station) -> Boolean): StationAdapter.StationViewHolder {
        val radios = shown(activity) as RadiosFragment
        val id = { radios.radiosAdapter.currentList.firstOrNull { matches(it.station) }?.station?.id?.toLong() }
        waitFor { id()?.let { radios.binding.listView.findViewHolderForItemId(it) } != null }
        return radios.binding.listView.findViewHolderForItemId(id()!!) as StationAdapter.StationViewHolder
    }

    /** The station list's row for the station titled [title], once the list holds it. */
    fun stationRow(activity: MainActivity, title: String) = stationRow(activity) { it.title == title }

    fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        startServices()
    }

    /** The download service, created at the app's first start of it, and its starts so far. */
    private var downloads: PodcastsDownloadService? = null
    private var downloadStarts = 0

    /** As the system does, the download service that the app starts is created and handed each start. */
    private fun startServices() {
        generateSequence { shadowOf(app).nextStartedService }
            .filter { it.component?.className == PodcastsDownloadService::class.java.name }
            .forEach { intent ->
                if (downloads == null) {
                    // The download service keeps its download manager in a static for the process, which tests share
                    DownloadService.clearDownloadManagerHelpers()
                    downloads = Robolectric.buildService(PodcastsDownloadService::class.java).create().get()
                }
                downloads!!.onStartCommand(intent, 0, ++downloadStarts)
            }
    }

    fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(10)
        }
    }

    /** The fragment the navigation shows. */
    fun shown(activity: MainActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    /** Taps the bottom navigation's [tab]. */
    fun tab(activity: MainActivity, tab: Int) {
        activity.binding.bottomNav.findViewById<View>(tab).performClick()
        idle()
    }

    /** Taps the play button of station [id] in the radio list: a user-started play. */
    fun playStation(activity: MainActivity, id: Int): Station {
        stationRow(activity) { it.id == id }.playButton.performClick()
        return (shown(activity) as RadiosFragment).radiosAdapter.currentList.first { it.station.id == id }.station
    }

    /**
     * The playback service's session reports [item] in [state], as its player does once a command
     * arrives (Robolectric's system routes no commands to a session, nor its metadata to controllers).
     */
    fun sessionState(item: BaseMediaItem, state: Int) {
        val metadata = item.toMediaMetaData()
        service.connector.mediaSession.apply {
            setMetadata(metadata)
            setPlaybackState(PlaybackStateCompat.Builder().setState(state, 0, 1f).build())
        }
        val field = mediaManager.javaClass.getDeclaredField("mediaController").apply { isAccessible = true }
        val controller = (field.get(mediaManager) as MediaControllerCompat).mediaController as MediaController
        Shadow.extract<ShadowMediaController>(controller).executeOnMetadataChanged(metadata.mediaMetadata as MediaMetadata)
        waitFor { mediaManager.playbackState?.state == state && mediaManager.mediaId == item.mediaId }
    }

    /** Picks [title] in the open bottom sheet menu (a station's or a track's). */
    fun pick(activity: MainActivity, title: String) {
        val menu = { activity.supportFragmentManager.fragments.filterIsInstance<BottomSheetMenu>().firstOrNull { it.dialog != null } }
        waitFor { menu() != null }
        val list = menu()!!.requireDialog().findViewById<RecyclerView>(R.id.list)
        (visible(list).first { (it as? TextView)?.text == title }.parent as View).performClick()
        idle()
    }

    fun close() {
        downloads?.onDestroy()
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
