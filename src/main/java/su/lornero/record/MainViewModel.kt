package su.lornero.record

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import androidx.lifecycle.ViewModel
import su.lornero.record.data.entity.Station
import su.lornero.record.data.repository.StationsRepository
import su.lornero.record.pref.BitrateHelper

class MainViewModel(
    private val repository: StationsRepository,
    val bitrateHelper: BitrateHelper
) : ViewModel() {

    /**
     * Returns before the DAO update finishes; the update is cancelled if viewModelScope is cleared
     * first.
     */
    fun moveToTop(station: Station) {
        viewModelScope.launch {
            repository.dao.moveStationToTop(station.id)
        }
    }

}
