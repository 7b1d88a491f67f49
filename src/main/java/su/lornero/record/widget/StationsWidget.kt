package su.lornero.record.widget

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.GlanceTheme
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent
import media.toTrack
import su.lornero.mediaservice.MediaManager
import su.lornero.record.data.repository.StationsRepository

/**
 * The home-screen widget: the Widget composable with MediaManager's state and item. When nothing
 * has played yet, the last played station (LAST_STATION_ID) from the repository is shown. enabled
 * is the loading state: a spinner in place of play/pause.
 */
class StationsWidget(
    val mediaManager: MediaManager,
    val repository: StationsRepository?,
    val enabled: Boolean,
) : GlanceAppWidget() {

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val mediaState = mediaManager.state.value
        // The session's metadata wins in Widget; the item is read only when there is none.
        val track = if (mediaState.mediaMetadata != null) null
        else (mediaManager.currentItem ?: repository?.getLastPlayedStation())?.toMediaMetaData()?.toTrack()

        provideContent {
            GlanceTheme {
                Widget(mediaState, track, enabled)
            }
        }
    }
}
