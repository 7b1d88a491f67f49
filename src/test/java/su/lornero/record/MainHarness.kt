package su.lornero.record

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.support.v4.media.MediaBrowserCompat
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.media.MediaBrowserServiceCompat
import androidx.room.Room
import app.prefs.AndroidPrefs
import app.prefs.PreferencesWrapper
import billing.BillingClient
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.firebase.provider.FirebaseInitProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import review.ReviewController
import stubs.radio.RadioServer
import su.lornero.favs.FavoritableRepository
import su.lornero.favs.FavoritableViewModel
import su.lornero.mediabricks.PlaybackPositionViewModel
import su.lornero.mediabricks.favorites.FavoriteModel
import su.lornero.mediabricks.favorites.FavoritesDatabase
import su.lornero.mediabricks.favorites.ui.FavoriteUseCase
import su.lornero.mediabricks.favorites.ui.FavoritesViewModel
import su.lornero.mediaservice.MediaManager
import su.lornero.record.analytics.Analytics
import su.lornero.record.data.AppDatabase
import su.lornero.record.data.remote.CurrentTrackRemote
import su.lornero.record.data.remote.StationsRemote
import su.lornero.record.data.repository.CurrentTrackRepository
import su.lornero.record.data.repository.StationsRepository
import su.lornero.record.downloads.DownloadViewModel
import su.lornero.record.network.Api
import su.lornero.record.playback.NowPlayingViewModel
import su.lornero.record.playback.PlaybackService
import su.lornero.record.pref.BitrateHelper
import java.lang.reflect.Proxy
import java.nio.file.Files
import java.time.Clock
import java.time.Duration
import usage.FirstOpenTracker
import app.timer.SleepTimerViewModel
import billing.BillingClientImpl
import billing.PremiumUseCase
import billing.SecuredPreferences
import su.lornero.mediabricks.favorites.ui.FavoritesFragment
import su.lornero.record.detail.RadioDetailFragment
import su.lornero.record.player.PlayerFragmentImp
import su.lornero.record.podcast_detail.PodcastDetailFragment
import su.lornero.record.podcast_downloads.PodcastDownloadsFragment
import su.lornero.record.data.remote.PodcastsRemote
import su.lornero.record.data.repository.PodcastsRepository
import su.lornero.record.podcasts.PodcastsViewModel
import su.lornero.record.premium.PremiumViewModel
import su.lornero.record.promo.PromoRepository
import su.lornero.record.radios.RadioListViewModel
import su.lornero.record.radios.RadiosFragment

/**
 * The host's part of a MainActivity run on TestApp: the stand-in radio server, the objects
 * AppComponent provides (made once, as its singletons are), the playback service bound to
 * MediaManager as RecordApp connects it, and MainActivity launched on them.
 */
class MainHarness(val app: TestApp, port: Int = 0, clock: Clock = Clock.systemDefaultZone()) {
    val server = RadioServer(port, clock)
    val api: Api = Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()))
        .client(OkHttpClient.Builder().build())
        .baseUrl(server.start())
        .build()
        .create(Api::class.java)
    val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
    val favoritesDb = Room.inMemoryDatabaseBuilder(app, FavoritesDatabase::class.java).build()
    val prefs = AndroidPrefs(app) { System.currentTimeMillis() }
    val bitrate = BitrateHelper(prefs)
    val stations = StationsRepository(StationsRemote(api), db.stationDao(), prefs, app)
    val currentTracks = CurrentTrackRepository(CurrentTrackRemote(api))
    val favoriteModel = FavoriteModel(favoritesDb.favoritesDao())
    val favoritables = FavoritableRepository(db.favoritableDao())
    val mediaManager = MediaManager(app)
    val review = ReviewController(prefs, app, FirstOpenTracker(prefs))
    val sleepTimer = SleepTimerViewModel(mediaManager)
    val cache = SimpleCache(Files.createTempDirectory("downloads").toFile(), NoOpCacheEvictor(), StandaloneDatabaseProvider(app))
    val downloads by lazy {
        DownloadManager(app, StandaloneDatabaseProvider(app), cache, DefaultHttpDataSource.Factory()) { it.run() }
    }
    lateinit var service: PlaybackService
    private lateinit var browser: MediaBrowserCompat

    init {
        // As the system starts the manifest's providers with the application
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "su.lornero.record.firebaseinitprovider")
        givePlayServicesMetaData(app)
        // Remote Config serves ads on (Flag reads it once per process, and a test run shares one)
        val defaults = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ADS" to true))
        waitFor { defaults.isComplete }
        // As RecordApp.onCreate
        Analytics.init(app, prefs)
        app.serviceFields = {
            it.preferences = PreferencesWrapper(app)
            it.currentTrackRepository = currentTracks
            it.appPrefs = bitrate
            it.stationsRepository = stations
            it.favoriteModel = favoriteModel
            it.downloadCache = cache
        }
        // As MainActivityComponent.injectMainActivity; billing answers as the stand-in does (no payments).
        app.activityFields = {
            it.mediaManager = mediaManager
            it.billingClient = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(BillingClient::class.java)) { _, _, _ -> null } as BillingClient
            it.bitrateHelper = bitrate
            it.reviewHelper = review
            it.currentTrackRepository = currentTracks
        }
        // As app/di2's FragmentInjector fills the fragments
        app.fragmentFields = {
            when (it) {
                is RadiosFragment -> {
                    it.reviewHelper = review
                    it.navigationHelper = PreferencesWrapper(app)
                    it.mediaManager = mediaManager
                    it.bitrateHelper = bitrate
                }
                is PlayerFragmentImp -> {
                    it.mediaManagerImp = mediaManager
                    it.currentTrackRepository = currentTracks
                    it.timerManager = sleepTimer
                }
                is RadioDetailFragment -> {
                    it.mediaManager = mediaManager
                    it.preferences = bitrate
                }
                is PodcastDetailFragment -> it.mediaManager = mediaManager
                is PodcastDownloadsFragment -> it.mediaManager = mediaManager
                is FavoritesFragment -> it.mediaManager = mediaManager
            }
        }
        // As ViewModelMapModule builds MainActivity's view models
        app.viewModels = mapOf(
            DownloadViewModel::class.java.name to { DownloadViewModel(app, downloads) },
            FavoritableViewModel::class.java.name to { FavoritableViewModel(favoritables) },
            FavoritesViewModel::class.java.name to { FavoritesViewModel(favoriteModel, FavoriteUseCase(mediaManager, favoriteModel)) },
            MainViewModel::class.java.name to { MainViewModel(stations, bitrate) },
            NowPlayingViewModel::class.java.name to { NowPlayingViewModel(mediaManager, currentTracks) },
            PlaybackPositionViewModel::class.java.name to { PlaybackPositionViewModel(mediaManager) },
            PodcastsViewModel::class.java.name to { PodcastsViewModel(PodcastsRepository(PodcastsRemote(api)), favoritables) },
            PremiumViewModel::class.java.name to { PremiumViewModel(PremiumUseCase(app, BillingClientImpl(app, false), SecuredPreferences(app) { System.currentTimeMillis() })) },
            RadioListViewModel::class.java.name to { RadioListViewModel(stations, currentTracks, PromoRepository(prefs), prefs) },
        )
    }

    /** RecordApp's start: the media browser connects MediaManager to the playback service. */
    fun connect() {
        service = Robolectric.buildService(PlaybackService::class.java).create().get()
        val serviceName = ComponentName(app, mediaManager.serviceClass)
        shadowOf(app).setComponentNameAndServiceForBindService(
            serviceName, service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))
        )
        browser = MediaBrowserCompat(app, serviceName, mediaManager.connectionCallback, null)
        browser.connect()
        mediaManager.mediaBrowserCompat = browser
        waitFor { mediaManager.isConnected }
    }

    /**
     * Launches MainActivity. Destinations whose fragment classes this build does not hold yet
     * get an empty fragment.
     */
    fun launch(): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        controller.get().supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment = try {
                super.instantiate(classLoader, className)
            } catch (missing: Fragment.InstantiationException) {
                Fragment()
            }
        }
        return controller.setup().also { idle() }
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
        if (::browser.isInitialized) browser.disconnect()
        if (::service.isInitialized) service.onDestroy()
        cache.release()
        db.close()
        favoritesDb.close()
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
