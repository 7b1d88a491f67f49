package su.lornero.record.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import su.lornero.record.data.entity.HistoryTrack
import su.lornero.bricks.data.Resource
import su.lornero.bricks.utils.CombinedLiveData
import su.lornero.record.data.entity.Station
import su.lornero.record.data.entity.Track
import su.lornero.record.data.repository.CurrentTrackRepository
import su.lornero.record.data.repository.HistoryRepository
import su.lornero.record.data.repository.StationsRepository

class RadioDetailViewModel(
    private val currentTrackRepository: CurrentTrackRepository,
    private val historyRepository: HistoryRepository,
    private val stationsRepository: StationsRepository,
) : ViewModel() {
    /**
     * Must be assigned before any of the lazy values below is first read; reading it unassigned
     * throws.
     */
    lateinit var station: Station
    val currentTrackWithStation: Lazy<LiveData<Station>> = lazy {
        val stationLiveData = MutableLiveData(station)
        val resourceLivedata = currentTrackRepository.getCurrentTrack(station.id)
        // Emits the station as given until the track resource succeeds, then emits a copy carrying
        // that track, leaving the shared station unchanged.
        // Until the track arrives the second value is null (CombinedLiveData passes its unset value).
        CombinedLiveData(stationLiveData, resourceLivedata, { station, trackRes: Resource<Track>? ->
            var stationCopy = station
            trackRes?.let {
                if (it.status == Resource.Status.SUCCESS) {
                    // A successful resource is assumed to carry data; a null here throws.
                    val track = it.data!!
                    stationCopy = station!!.copy()
                    stationCopy.track = track
                }
            }
            stationCopy
        })
    }
    val history: Lazy<LiveData<Resource<List<HistoryTrack>>>> = lazy {
        historyRepository.getHistory(station.id)
    }
    val genres = lazy {
        stationsRepository.dao.observeStationById(station.id).map { it.originalGenres() }
    }
}
