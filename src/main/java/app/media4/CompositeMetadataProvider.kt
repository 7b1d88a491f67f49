/*
 * Builds session metadata for the player's current item by giving the job to the first builder in
 * list order that accepts the item, then adding the media URI and media ID to its output. Every
 * other builder is reset, whether it comes before or after the chosen one. If the navigator finds
 * no current item, the empty metadata is returned and no builder is touched.
 */
package app.media4

import android.support.v4.media.MediaMetadataCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import media.PlaylistNavigator

/**
 * [MediaSessionConnector.MediaMetadataProvider] which builds metadata objects for the current player state.
 */
class CompositeMetadataProvider(
    private val queueNavigator: PlaylistNavigator,
    private val builders: ArrayList<MetadataBuilder>
) : MediaSessionConnector.MediaMetadataProvider {

    override fun getMetadata(player: Player): MediaMetadataCompat {
        val item = queueNavigator.findCurrentItem(player) ?: return MetadataBuilder.EMPTY
        var isProviderSet = false
        var metadata: MediaMetadataCompat = MetadataBuilder.EMPTY
        for (provider in builders) {
            // A builder is skipped and reset if a match was already found or if it rejects the
            // item, so at most one builder builds per call.
            if (isProviderSet || !provider.matchesItem(item)) {
                provider.reset()
            } else {
                metadata = if (provider.matchesItem(item)) {
                    provider.buildMetadata(player, item)
                        .run {
                            putString(
                                MediaMetadataCompat.METADATA_KEY_MEDIA_URI,
                                player.currentMediaItem?.localConfiguration?.uri?.toString()
                            )
                            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, player.currentMediaItem?.mediaId)
                            build()
                        }
                } else {
                    MetadataBuilder.EMPTY
                }
                isProviderSet = true
            }
        }
        // Example: with builders [A rejects, B accepts, C accepts], A and C are reset and B's
        // output is returned; if none accept, the result is EMPTY.
        return metadata
    }
}
