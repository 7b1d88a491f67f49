/*
 * Supplies a media session queue from the items list. The navigator asks for each window's
 * description by index, so items must be filled in the same order as the player's windows. Callers
 * can also find the item that matches the player's current media id.
 */
package media

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator
import su.lornero.mediaservice.item.BaseMediaItem

class PlaylistNavigator(mediaSession: MediaSessionCompat) : TimelineQueueNavigator(mediaSession) {

    val items = arrayListOf<BaseMediaItem>()

    override fun getMediaDescription(player: Player, windowIndex: Int): MediaDescriptionCompat {
        // A window index past the end of items throws instead of returning a description.
        return items[windowIndex].toMediaMetaData().description
    }

    fun findCurrentItem(player: Player): BaseMediaItem? {
        val currentId = player.currentMediaItem?.mediaId
        // On duplicate ids the first match wins; no match gives null.
        return items.firstOrNull { it.mediaId == currentId }
    }
}
