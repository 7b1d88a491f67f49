package app.media4

import android.support.v4.media.MediaMetadataCompat
import com.google.android.exoplayer2.Player
import su.lornero.mediaservice.item.BaseMediaItem

/**
 * One source of session metadata for [CompositeMetadataProvider]: the first builder whose
 * [matchesItem] accepts the current item builds; every other builder is reset.
 */
abstract class MetadataBuilder {

    abstract fun matchesItem(item: BaseMediaItem): Boolean

    abstract fun buildMetadata(player: Player, item: BaseMediaItem): MediaMetadataCompat.Builder

    open fun reset() {}

    companion object {
        val EMPTY: MediaMetadataCompat = MediaMetadataCompat.Builder().build()
    }
}
