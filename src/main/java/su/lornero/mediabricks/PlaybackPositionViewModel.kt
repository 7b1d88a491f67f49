package su.lornero.mediabricks

import android.media.session.PlaybackState
import android.os.SystemClock
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import androidx.lifecycle.ViewModel
import su.lornero.mediaservice.MediaManager

class PlaybackPositionViewModel(val mediaManager: MediaManager) : ViewModel() {

    val position = flow {
        while (true) {
            val state = mediaManager.playbackState
            var position = state.position
            // The value is extrapolated only when the state is STATE_PLAYING. For example, position
            // 1000, 500 elapsed since the last update and speed 1.0 give 1500.
            if (state.state == PlaybackState.STATE_PLAYING) {
                val timeDiff =  SystemClock.elapsedRealtime() - state.lastPositionUpdateTime
                position = (timeDiff * state.playbackSpeed + position).toLong()
            }
            // This polls every 16 ms. distinctUntilChanged drops repeats, so an unchanging state
            // emits only once.
            emit(position)
            // 60 FPS
            delay(16)
        }
    }.distinctUntilChanged()

}
