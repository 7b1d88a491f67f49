package app.timer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import su.lornero.mediaservice.MediaManager

/**
 * The app's one sleep timer (AppComponent creates it once). PlayerFragment starts its countdown
 * (su.lornero.bricks.utils.startTimer) in [timer]; when the countdown runs out, playback is paused
 * through the media manager, and a cancelled countdown leaves playback as it is.
 */
class SleepTimerViewModel(private val mediaManager: MediaManager) : ViewModel() {

    val activeState = MutableLiveData(false)
    val isActive: LiveData<Boolean> = activeState

    /** When the running timer ends, in System.currentTimeMillis() terms. */
    var endTime: Long = 0L

    /** The running countdown, or null. */
    var timer: Job? = null

    /** Seconds left, updated by each tick of the countdown. */
    val remainingSeconds = MutableStateFlow(0L)

    val onTimerFinished: () -> Unit = {
        mediaManager.transportControls.pause()
        timer = null
        activeState.value = false
    }

    fun cancel() {
        timer?.cancel()
        timer = null
        activeState.value = false
    }
}
