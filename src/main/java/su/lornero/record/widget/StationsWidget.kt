package su.lornero.record.widget

import android.content.Context
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.glance.GlanceId
import androidx.glance.GlanceTheme
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent
import media.toTrack
import music.TrackMetadata
import stations.StationsMediaHolder

/**
 * The home-screen widget: the Widget composable with MediaManager's state and item. When nothing
 * has played yet, the last played station (LAST_STATION_ID) from the repository is shown. The
 * holder's enabled is the loading state: a spinner in place of play/pause. All are read in the
 * composition, so a living widget session follows playback.
 */
class StationsWidget(val holder: StationsMediaHolder) : GlanceAppWidget() {

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            val mediaState by holder.mediaManager.state.collectAsState()
            // The session's metadata wins in Widget; the item is read only when there is none.
            val track by produceState<TrackMetadata?>(null, mediaState) {
                value = if (mediaState.mediaMetadata != null) null
                else (holder.mediaManager.currentItem ?: holder.stationsRepository?.getLastPlayedStation())
                    ?.toMediaMetaData()?.toTrack()
            }
            GlanceTheme {
                Widget(mediaState, track, holder.enabled)
            }
        }
    }
}
