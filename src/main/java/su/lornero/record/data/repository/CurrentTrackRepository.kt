/*
 * Polls the remote for the current track of every station and serves per-station views of that one
 * shared LiveData. mainLiveData is built once, when the repository is constructed, by wrapping
 * remote.getCurrent() in performGetOperationPeriodically. getCurrentTrack maps it into a
 * single-station Resource, while getTrack reads its latest value synchronously.
 */
package su.lornero.record.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import su.lornero.bricks.data.Resource
import su.lornero.bricks.utils.performGetOperationPeriodically
import su.lornero.record.data.entity.Track
import su.lornero.record.data.remote.CurrentTrackRemote

class CurrentTrackRepository(private val remote: CurrentTrackRemote) {

    val mainLiveData: LiveData<Resource<Map<Int, Track?>>> = performGetOperationPeriodically({
        remote.getCurrent()
    })

    fun getCurrentTrack(stationId: Int): LiveData<Resource<Track>> {
        return mainLiveData.map { data ->
            if (data.status == Resource.Status.SUCCESS) {
                val current = data.data?.get(stationId)
                // A missing station key and a null track both become the same error, so observers
                // can't tell them apart.
                if (current != null)
                    Resource(Resource.Status.SUCCESS, current)
                else
                    Resource.error("Wrong Station Code")
            } else {
                // Loading and error statuses pass through with their message but with no data.
                Resource(data.status, null, data.message)
            }
        }
    }

    /**
     * Текущий трек станции из последнего значения [mainLiveData]; null, если его нет.
     */
    fun getTrack(stationId: Int): Track? = mainLiveData.value?.data?.get(stationId)
}
