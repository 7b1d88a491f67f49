package su.lornero.mediaservice.item

import streaming.UriProvider

/**
 * A live stream (a station): its address depends on the quality chosen; [tag] identifies the
 * stream for the now-playing lookups.
 */
interface StreamMediaItem : BaseMediaItem {

    val tag: Any

    val uriWrapper: UriProvider
}
