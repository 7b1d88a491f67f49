package su.lornero.record.widget

import android.media.session.MediaController
import android.os.Bundle
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Robolectric's system keeps no media sessions, so a media controller's commands reach no session:
 * this shadow writes down each command that a controller sends.
 */
@Implements(MediaController.TransportControls::class)
class RecordingTransportControls {

    @Implementation
    fun play() { calls += "play" }

    @Implementation
    fun pause() { calls += "pause" }

    @Implementation
    fun stop() { calls += "stop" }

    @Implementation
    fun skipToNext() { calls += "next" }

    @Implementation
    fun skipToPrevious() { calls += "previous" }

    @Implementation
    fun playFromMediaId(mediaId: String, extras: Bundle?) { calls += "play $mediaId" }

    companion object {
        val calls = mutableListOf<String>()
    }
}
