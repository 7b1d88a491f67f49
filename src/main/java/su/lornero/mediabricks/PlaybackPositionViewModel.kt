package su.lornero.mediabricks

import android.media.session.PlaybackState
import android.os.SystemClock
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import app.lifecycle.t_2
import su.lornero.mediaservice.MediaManager

class PlaybackPositionViewModel(val mediaManager: MediaManager) : t_2() {

    val position = flow {
        while (true) {
            val state = mediaManager.getPlaybackState()
            var position = state.c
            // The value is extrapolated only when state.b is STATE_PLAYING. For example, state.c
            // 1000, 500 elapsed since state.i and state.e 1.0 give 1500.
            if (state.b == PlaybackState.STATE_PLAYING) {
                val timeDiff =  SystemClock.elapsedRealtime() - state.i
                position = (timeDiff * state.e + position).toLong()
            }
            // This polls every 16 ms. distinctUntilChanged drops repeats, so an unchanging state
            // emits only once.
            emit(position.toLong())
            // 60 FPS
            delay(16)
        }
    }.distinctUntilChanged()

}
