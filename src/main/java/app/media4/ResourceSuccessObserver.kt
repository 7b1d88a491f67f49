/*
 * Passes successfully loaded track metadata to its owner and calls onTrackChanged only when the
 * data differs from owner.track, so other statuses and repeated data are ignored.
 */
package app.media4

import music.TrackMetadata
import androidx.lifecycle.Observer
import su.lornero.bricks.data.Resource

class ResourceSuccessObserver(private val owner: BaseMetadataProvider) : Observer<Resource<TrackMetadata>> {
    override fun onChanged(resource: Resource<TrackMetadata>) {
        if (resource.status == Resource.Status.SUCCESS && resource.data != owner.track) {
            owner.track = resource.data
            owner.onTrackChanged()
        }
    }
}
