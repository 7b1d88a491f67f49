package su.lornero.mediaservice.item

import music.TrackMetadata
import uris.UriWrapper

/**
 * A single track with one address and its own metadata.
 */
interface TrackMediaItem : BaseMediaItem {

    val uri: String

    val uriWrapper: UriWrapper

    val metadata: TrackMetadata
}
