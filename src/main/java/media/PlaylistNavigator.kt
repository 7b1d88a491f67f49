package media

import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import com.google.android.exoplayer2.x_2
import h7.b_2
import su.lornero.mediaservice.item.BaseMediaItem

class PlaylistNavigator(mediaSession: MediaSessionCompat) : b_2(mediaSession) {

    val items = arrayListOf<BaseMediaItem>()

    override fun p(player: x_2, windowIndex: Int): MediaDescriptionCompat {
        // windowIndex must be a valid index into items, or this throws IndexOutOfBoundsException.
        return items[windowIndex].toMediaMetaData().description
    }

    fun findCurrentItem(player: x_2): BaseMediaItem? {
        val currentId = player.f()?.b
        // Returns null when no item has this mediaId; with duplicates the first match wins.
        return items.firstOrNull { it.mediaId == currentId }
    }
}
