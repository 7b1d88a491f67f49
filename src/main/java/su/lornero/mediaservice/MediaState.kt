/*
 * Pairs a session playback state with optional metadata, defaulting to the shared empty state, and
 * compares two snapshots by both values so that equal pairs also share a hash.
 */
package su.lornero.mediaservice

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import media.toTrack

class MediaState(val playbackState: PlaybackStateCompat = MediaManager.emptyPlaybackState,
                 val metadata: MediaMetadataCompat? = null) {

    /**
     * Converted once, on first access, and stays null when metadata is null.
     */
    val mediaMetadata by lazy { metadata?.toTrack() }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaState) return false

        if (playbackState != other.playbackState) return false
        if (metadata != other.metadata) return false

        return true
    }

    override fun hashCode(): Int {
        var result = playbackState.hashCode()
        // Null metadata adds 0, which matches equals, where two null metadata values count as
        // equal.
        result = 31 * result + (metadata?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MediaState(playbackState=$playbackState, metadata=$metadata)"
    }
}
