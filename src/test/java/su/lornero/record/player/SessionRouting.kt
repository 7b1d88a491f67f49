package su.lornero.record.player

import android.content.Context
import android.media.AudioTrack
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import android.os.Bundle
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowMediaController
import org.robolectric.shadows.ShadowMediaSession
import su.lornero.record.playback.PlaybackService

/**
 * Robolectric's system keeps no media sessions, so nothing passes between a session and its
 * controllers: these shadows carry the test's PlaybackService session's metadata and queue to the
 * controllers, and the controllers' commands to the service (as its MediaSessionConnector would).
 */
object SessionRouting {
    var service: PlaybackService? = null
    var queue: List<MediaSession.QueueItem>? = null
    val controllers = mutableListOf<RoutedController>()
}

@Implements(MediaSession::class)
class RoutedSession : ShadowMediaSession() {
    @Implementation
    fun setMetadata(metadata: MediaMetadata?) {
        SessionRouting.controllers.forEach { it.executeOnMetadataChanged(metadata) }
    }

    @Implementation
    fun setQueue(queue: List<MediaSession.QueueItem>?) {
        SessionRouting.queue = queue
    }
}

@Implements(MediaController::class)
class RoutedController : ShadowMediaController() {
    @Implementation
    override fun __constructor__(context: Context, token: MediaSession.Token) {
        super.__constructor__(context, token)
        SessionRouting.controllers += this
    }

    @Implementation
    fun getQueue(): List<MediaSession.QueueItem>? = SessionRouting.queue
}

@Implements(MediaController.TransportControls::class)
class RoutedTransportControls {
    private val service get() = SessionRouting.service!!

    @Implementation
    fun pause() = service.player.pause()

    @Implementation
    fun skipToNext() = service.player.seekToNext()

    @Implementation
    fun skipToPrevious() = service.player.seekToPrevious()

    @Implementation
    fun playFromMediaId(mediaId: String, extras: Bundle?) =
        service.MediaSessionCallback().onPrepareFromMediaId(mediaId, true, extras)
}

/**
 * Robolectric's audio track counts each frame as played the moment it is written, so the player
 * runs through the stand-in's short station streams at once and moves on: here nothing is played
 * out, and the player stays on its item.
 */
@Implements(AudioTrack::class)
class StillAudioTrack : ShadowAudioTrack() {
    @Implementation
    override fun getPlaybackHeadPosition() = 0
}
