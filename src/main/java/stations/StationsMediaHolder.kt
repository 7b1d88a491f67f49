package stations

import su.lornero.mediaservice.MediaManager
import su.lornero.record.data.repository.StationsRepository

/**
 * stationsRepository may be null, so it must be checked before use.
 */
class StationsMediaHolder(val mediaManager: MediaManager, val stationsRepository: StationsRepository?) {

    var enabled: Boolean = false
}
