package app.media4

import music.TrackMetadata
import androidx.lifecycle.Observer
import su.lornero.bricks.data.Resource

class ResourceSuccessObserver(private val owner: BaseMetadataProvider) : Observer<Resource<TrackMetadata>> {
    override fun onChanged(track: Resource<TrackMetadata>) {
        // Non-success results and data equal to owner.track are ignored, so onTrackChanged runs
        // once per change.
        if (track.status == Resource.Status.SUCCESS && track.data != owner.track) {
            owner.track = track.data
            owner.onTrackChanged()
        }
    }
}
