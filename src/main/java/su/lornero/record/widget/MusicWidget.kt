package su.lornero.record.widget

import android.content.Context
import android.content.Intent
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.updateAll
import app.prefs.AndroidPrefs
import app.widget.MusicWidgetBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import stations.StationsMediaHolder
import su.lornero.mediaservice.MediaManager
import su.lornero.record.data.repository.StationsRepository

/**
 * The widget's receiver: draws StationsWidget and takes the broadcasts of its buttons
 * (actionCallback in MusicWidgetGlance.kt), acting on MediaManager. Its fields are set by
 * AppComponent.injectMusicWidget.
 */
class MusicWidget : MusicWidgetBase() {

    lateinit var mediaManager: MediaManager
    lateinit var prefsStore: AndroidPrefs
    lateinit var stationsRepository: StationsRepository
    lateinit var mediaHolder: StationsMediaHolder

    override val glanceAppWidget: GlanceAppWidget
        get() = StationsWidget(mediaHolder)

    enum class WidgetActions(val action: String) {
        PREV_ACTION("su.lornero.record.widget.PREV_ACTION"),
        STOP_ACTION("su.lornero.record.widget.STOP_ACTION"),
        PLAY_ACTION("su.lornero.record.widget.PLAY_ACTION"),
        NEXT_ACTION("su.lornero.record.widget.NEXT_ACTION"),
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val widgetAction = WidgetActions.values().firstOrNull { it.action == intent.action } ?: return
        // A widget tap can start the process: the commands wait for the media browser to connect.
        onConnected {
            when (widgetAction) {
                WidgetActions.PREV_ACTION -> mediaManager.transportControls.skipToPrevious()
                WidgetActions.NEXT_ACTION -> mediaManager.transportControls.skipToNext()
                WidgetActions.STOP_ACTION -> mediaManager.transportControls.pause()
                WidgetActions.PLAY_ACTION -> play(context)
            }
        }
    }

    /**
     * Plays the current playlist; when nothing has played, the last played station. The widget
     * shows the loading state until the playback state changes (RecordApp clears it).
     */
    private fun play(context: Context) {
        mediaHolder.enabled = true
        CoroutineScope(Dispatchers.Main).launch {
            if (!mediaManager.play()) {
                val station = stationsRepository.getLastPlayedStation()
                if (station != null) {
                    mediaManager.playFromPlaylist(station.mediaId, arrayListOf(station))
                } else {
                    mediaHolder.enabled = false
                }
            }
            glanceAppWidget.updateAll(context)
        }
    }

    private fun onConnected(action: () -> Unit) {
        if (mediaManager.isConnected) action() else mediaManager.onConnectedCallback = action
    }
}
