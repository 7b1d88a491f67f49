package playback

import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaController
import org.robolectric.shadows.ShadowMediaSession

/**
 * Robolectric's system keeps no media sessions, so a session's metadata never reaches its
 * controllers: these shadows carry the metadata last set on a session to the controllers of the
 * test's one session.
 */
@Implements(MediaSession::class)
class MetadataSession : ShadowMediaSession() {
    @Implementation
    fun setMetadata(metadata: MediaMetadata?) {
        last = metadata
    }

    companion object {
        var last: MediaMetadata? = null
    }
}

@Implements(MediaController::class)
class MetadataController : ShadowMediaController() {
    @Implementation
    override fun getMetadata(): MediaMetadata? = MetadataSession.last ?: super.getMetadata()
}
