package app.media4

import androidx.lifecycle.LiveData
import music.TrackMetadata
import su.lornero.bricks.data.Resource
import su.lornero.mediaservice.item.BaseMediaItem
import su.lornero.mediaservice.item.StreamMediaItem

/**
 * A [MetadataBuilder] for live streams: follows the now-playing track of the stream [tag] through
 * the LiveData that [liveDataFactory] gives, and calls [trackChangeCallback] when that track
 * changes.
 */
abstract class BaseMetadataProvider(
    private val trackChangeCallback: () -> Unit,
    protected val liveDataFactory: (Any) -> LiveData<Resource<TrackMetadata>>?
) : MetadataBuilder() {

    var tag: Any? = null
    var track: TrackMetadata? = null
    var liveData: LiveData<Resource<TrackMetadata>>? = null
    val observer = ResourceSuccessObserver(this)

    override fun matchesItem(item: BaseMediaItem): Boolean = item is StreamMediaItem

    override fun reset() {
        liveData?.removeObserver(observer)
        liveData = null
        tag = null
        track = null
    }

    fun onTrackChanged() = trackChangeCallback()
}
