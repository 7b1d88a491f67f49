/*
 * Adapts the connector's default provider to a builder that accepts every item. Placed last in a
 * composite list, it handles any item that no earlier builder claimed.
 */
package app.media4

import android.support.v4.media.MediaMetadataCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import su.lornero.mediaservice.item.BaseMediaItem

/**
 * Metadata builder which adapts a [MediaSessionConnector.DefaultMediaMetadataProvider] to a [MetadataBuilder].
 */
class ProviderMetadataBuilder(
    private val provider: MediaSessionConnector.DefaultMediaMetadataProvider
) : MetadataBuilder() {

    override fun matchesItem(item: BaseMediaItem): Boolean = true

    override fun buildMetadata(player: Player, item: BaseMediaItem): MediaMetadataCompat.Builder {
        val originalMetadata = provider.getMetadata(player)
        // Copies the default metadata, then sets artist from the display subtitle and title from
        // the display title, so both key pairs carry the same text.
        return MediaMetadataCompat.Builder(originalMetadata).apply {
            putString(MediaMetadataCompat.METADATA_KEY_ARTIST, originalMetadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE))
            putString(MediaMetadataCompat.METADATA_KEY_TITLE, originalMetadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE))
        }
    }
}
