package su.lornero.bricks.utils

import app.timer.SleepTimerViewModel

// The finish callback fires only when the countdown completed without a failure or cancellation.
internal fun SleepTimerViewModel.onCountdownCompleted(error: Throwable?) {
    // onCompletion passes null only on normal completion, so cancellation skips the callback.
    val completedNormally = error == null
    if (completedNormally) {
        onTimerFinished.invoke()
    }
}
