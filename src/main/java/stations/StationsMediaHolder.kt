package stations

import su.lornero.mediaservice.MediaManager
import su.lornero.record.data.repository.StationsRepository

/**
 * The playback repository (AppComponent's ProvidePlaybackRepository) that the widget is drawn from;
 * enabled is the widget's loading state. stationsRepository may be null, so it must be checked
 * before use.
 */
class StationsMediaHolder(val mediaManager: MediaManager, val stationsRepository: StationsRepository?) {

    var enabled: Boolean = false
}
