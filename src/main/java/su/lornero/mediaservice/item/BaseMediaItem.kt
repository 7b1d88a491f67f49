package su.lornero.mediaservice.item

import android.os.Parcelable
import android.support.v4.media.MediaMetadataCompat

/**
 * An item the playback service can play: stations and tracks. Parcelable, because playlists travel
 * in the "PLAYLIST" bundle of a playFromMediaId call.
 */
interface BaseMediaItem : Parcelable {

    val mediaId: String

    fun toMediaMetaData(): MediaMetadataCompat
}
