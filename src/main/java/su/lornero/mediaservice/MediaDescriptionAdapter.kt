/*
 * Supplies the player notification's title, text, tap intent and large icon from the media
 * controller's current metadata description. Artwork is cached by icon URI: when the URI changes,
 * getCurrentLargeIcon returns null at once, loads the bitmap through Glide on the IO dispatcher,
 * and passes it to the notification callback on the main thread.
 */
package su.lornero.mediaservice

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.support.v4.media.session.MediaControllerCompat
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ExecutionException

class MediaDescriptionAdapter(
    private val context: Context,
    private val mediaController: MediaControllerCompat
) : PlayerNotificationManager.MediaDescriptionAdapter {

    var currentLargeIcon: Bitmap? = null
    private var artworkUri: Uri? = null
    /**
     * SupervisorJob keeps one failed artwork load from cancelling later launches in this scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private val errorCallback: ((Exception) -> Unit)? = null

    override fun createCurrentContentIntent(playerController: Player) =
        mediaController.sessionActivity

    override fun getCurrentContentText(playerController: Player) =
        mediaController.metadata.description.subtitle?.toString()

    fun onNotificationDismissed() {}

    override fun getCurrentContentTitle(playerController: Player) =
        mediaController.metadata.description.title?.toString() ?: ""

    override fun getCurrentLargeIcon(
        playerController: Player,
        callback: PlayerNotificationManager.BitmapCallback
    ): Bitmap? {
        val uri = mediaController.metadata.description.iconUri
        // Reuse the cached bitmap while the artwork URI is unchanged
        if (artworkUri == uri) {
            currentLargeIcon?.let { return it }
        }

        // Recording the URI before loading lets the coroutine drop a result that a newer request
        // has superseded.
        artworkUri = uri

        scope.launch {
            val bitmap = uri?.let { uri -> withContext(Dispatchers.IO) { resolveUriAsBitmap(uri) } }
            // For example, URI A is requested, then B; if A's load finishes after B was set, A's
            // bitmap is discarded.
            if (artworkUri != uri) return@launch
            // A null bitmap, from no URI or a failed load, clears the cache and skips the
            // callback.
            currentLargeIcon = bitmap
            currentLargeIcon?.let { btm ->
                callback.onBitmap(btm)
            }
        }
        // Null means no large icon for now; the bitmap arrives later through callback.onBitmap.
        return null
    }

    private fun resolveUriAsBitmap(uri: Uri): Bitmap? {
        return try {
            // get() blocks until Glide finishes, which is why the caller runs this on
            // Dispatchers.IO.
            Glide.with(context).asBitmap().load(uri).submit().get()
        } catch (e: InterruptedException) {
            errorCallback?.invoke(e)
            null
        } catch (e: ExecutionException) {
            errorCallback?.invoke(e)
            null
        }
    }
}
