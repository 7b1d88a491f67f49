/*
 * Turns session media metadata into a SimpleTrack, using the display description as the album;
 * missing artist, title, album or media URI become empty strings, while the cover URL stays null.
 */
package media

import android.support.v4.media.MediaMetadataCompat
import androidx.core.net.toUri
import music.SimpleTrack

fun MediaMetadataCompat.toTrack(): SimpleTrack {
    val artist = getString(MediaMetadataCompat.METADATA_KEY_ARTIST) ?: ""
    val title = getString(MediaMetadataCompat.METADATA_KEY_TITLE) ?: ""
    val coverUrl = getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI)
    val album = getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION) ?: ""
    // The media URI goes through Uri parsing and back to a string before it is stored.
    val audioPreviewUrl = getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)?.toUri()?.toString() ?: ""

    return SimpleTrack(artist, title, coverUrl, album, audioPreviewUrl)
}
