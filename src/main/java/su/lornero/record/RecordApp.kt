/*
 * At startup this application class sets up analytics, connects a media browser and counts
 * openings in preferences. As a media manager listener, playback-state changes and onReady clear
 * mediaHolder.enabled, state and metadata changes refresh the widget, and item changes store the
 * last Station's id.
 */
package su.lornero.record

import android.content.ComponentName
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import androidx.glance.appwidget.updateAll
import androidx.work.Configuration
import com.yandex.mobile.ads.common.InitializationListener
import app.di2.RecordAppBase
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.prefs.AndroidPrefs
import app.prefs.TtlPreferences
import stations.StationsMediaHolder
import su.lornero.mediaservice.MediaManager
import su.lornero.mediaservice.item.BaseMediaItem
import su.lornero.record.analytics.Analytics
import su.lornero.record.data.entity.Station
import su.lornero.record.network.initStetho
import su.lornero.record.widget.StationsWidget
import usage.FirstOpenTracker

/**
 * The lateinit fields must be assigned before onCreate or any listener callback runs, or reading
 * them throws UninitializedPropertyAccessException.
 */
class RecordApp : RecordAppBase(), MediaManager.PlaybackListener, Configuration.Provider {
    lateinit var firstOpenTracker: FirstOpenTracker
    lateinit var mediaManager: MediaManager
    lateinit var simpleStorage: AndroidPrefs
    lateinit var mediaHolder: StationsMediaHolder

    override fun onPlaybackStateChanged(playbackStateCompat: PlaybackStateCompat?) {
        mediaHolder.enabled = false
        updateWidget()
    }

    /**
     * Builds a new Configuration on every read, with WorkManager logging from DEBUG level up.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setMinimumLoggingLevel(Log.DEBUG)
            .build()

    /**
     * Each call starts a new coroutine in a fresh scope that nothing cancels; the widget reads the
     * holder and its enabled flag when it composes, not when called.
     */
    fun updateWidget() {
        CoroutineScope(Dispatchers.Default).launch {
            StationsWidget(mediaHolder).updateAll(this@RecordApp)
        }
    }

    override fun onReady() {
        mediaHolder.enabled = false
    }

    override fun onMetadataChanged(metadataCompat: MediaMetadataCompat?) {
        updateWidget()
    }

    override fun onCreate() {
        super.onCreate()
        initStetho(this)
        Analytics.init(this, simpleStorage)
        // Only references the listener object; nothing is initialized with it here
        AdsInitListener
        updateWidget()

        // Connect to the media service and keep the browser on the manager
        val manager = mediaManager
        val context = manager.context
        // connect() is asynchronous, so its outcome reaches manager.connectionCallback later; the
        // browser is kept on the manager.
        val browser = MediaBrowserCompat(
            context,
            ComponentName(context, manager.serviceClass),
            manager.connectionCallback,
            null
        )
        browser.connect()
        manager.mediaBrowserCompat = browser
        mediaManager.addListener(this)

        val tracker = firstOpenTracker
        val firstOpenDate = tracker.getFirstOpenDate()
        val storage = tracker.simpleStorage
        // A stored first-open date of 0L means none is saved yet, so the current time in epoch
        // milliseconds is written.
        if (firstOpenDate == 0L) {
            TtlPreferences.setFirstOpenDate(storage, Calendar.getInstance().time.time)
        }
        val preferences = storage.prefs
        // The counter defaults to 0, so the first launch writes 1 and each later onCreate adds
        // one.
        val openingTimes = preferences.getInt("OPENING_TIMES", 0)
        val editor = preferences.edit()
        editor.putInt("OPENING_TIMES", openingTimes + 1)
        // The TtlPreferences.ttlKey entry for the counter is removed in the same edit, before one
        // asynchronous apply().
        editor.remove(TtlPreferences.ttlKey("OPENING_TIMES"))
        editor.apply()
    }

    override fun onItemChanged(mediaItem: BaseMediaItem?) {
        // Only Station items are recorded; other items and null leave LAST_STATION_ID unchanged.
        if (mediaItem is Station) {
            TtlPreferences.putString(simpleStorage, "LAST_STATION_ID", mediaItem.mediaId)
        }
    }

    /**
     * Logs under the tag MobileAds when the ad SDK reports that initialization is complete.
     */
    object AdsInitListener : InitializationListener {

        override fun onInitializationCompleted() {
            Log.d("MobileAds", "SDK initialized")
        }
    }
}
