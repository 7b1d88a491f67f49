/*
 * Builds media session metadata for a stream item and keeps a live track-metadata source attached
 * to the current stream. Each buildMetadata call remembers the station title. When the stream tag
 * changes or playback stops, it resets the inherited track to the station's own info and detaches
 * the observer. While playing, it creates and observes a fresh LiveData from the factory. The
 * current track fills the artist, title, subtitle and icon fields. With the notification_radio
 * preference on, the station title moves to artist and subtitle, while artist and title are joined
 * into one title string.
 */
package playback

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ARTIST
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_TITLE
import androidx.lifecycle.LiveData
import app.media4.BaseMetadataProvider
import com.google.android.exoplayer2.Player
import music.SimpleTrack
import music.TrackMetadata
import app.prefs.PreferencesWrapper
import su.lornero.bricks.data.Resource
import su.lornero.mediaservice.item.BaseMediaItem
import su.lornero.mediaservice.item.StreamMediaItem
import su.lornero.record.data.entity.Station

class StationMetadataProvider(
    private val settings: PreferencesWrapper,
    liveDataFactory: (Any) -> LiveData<Resource<TrackMetadata>>?,
    trackChangeCallback: () -> Unit
) : BaseMetadataProvider(trackChangeCallback, liveDataFactory) {

    /**
     * Kept across calls, so a non-Station item still shows the last station's title; it stays
     * empty until a Station arrives.
     */
    private var stationTitle = ""

    override fun buildMetadata(
        player: Player,
        item: BaseMediaItem
    ): MediaMetadataCompat.Builder {
        if (item is Station) {
            stationTitle = item.title
        }

        // Any item that is not a StreamMediaItem throws ClassCastException here.
        val mediaItem = item as StreamMediaItem
        val streamTag = mediaItem.tag
        val isPlaying = player.isPlaying() || player.isLoading()

        // Runs before tag is updated below, so it compares the previous tag with the new one.
        if (tag == null || tag != streamTag || !isPlaying) {
            if (mediaItem is Station) {
                track = SimpleTrack(mediaItem.title, mediaItem.tooltip, mediaItem.iconUrl)
            }
            liveData?.removeObserver(observer)
        }
        tag = streamTag
        // A new source is made only while playing or loading, and only when liveData is null or
        // has no active observers.
        if ((liveData == null || !liveData!!.hasActiveObservers()) && isPlaying) {
            synchronized(this) {
                liveData?.removeObserver(observer)
                liveData = liveDataFactory(tag!!)?.also {
                    it.observeForever(observer)
                }
            }
        }
        val metadataBuilder = MediaMetadataCompat.Builder()
        track?.run {
            with(metadataBuilder)
            {
                putString(METADATA_KEY_ARTIST, artist)
                putString(METADATA_KEY_TITLE, title)
                putString(METADATA_KEY_DISPLAY_TITLE, title)
                putString(METADATA_KEY_DISPLAY_SUBTITLE, artist)
                putString(METADATA_KEY_DISPLAY_ICON_URI, coverUrl)
            }
        }

        return metadataBuilder.apply {
            track?.run {
                putString(METADATA_KEY_DISPLAY_DESCRIPTION, stationTitle)
                if (settings.preferences.getBoolean("notification_radio", false)) {
                    // Empty parts drop out: an empty artist with title Song gives Song, and both
                    // set give Artist – Song.
                    val artistTitleStr = listOf(artist, title).filter { it.isNotEmpty() }.joinToString(separator = " – ")
                    putString(METADATA_KEY_ARTIST, stationTitle)
                    putString(METADATA_KEY_TITLE, artistTitleStr)
                    putString(METADATA_KEY_DISPLAY_SUBTITLE, stationTitle)
                    putString(METADATA_KEY_DISPLAY_TITLE, artistTitleStr)
                }
            }
        }
    }
}
