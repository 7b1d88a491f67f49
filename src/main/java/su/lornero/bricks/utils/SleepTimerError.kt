package su.lornero.bricks.utils

// The finish callback fires only when the countdown completed without a failure or cancellation.
internal fun SleepTimerManager.onError(error: Throwable?) {
    // onCompletion passes null only on normal completion, so cancellation skips the callback.
    val isCompletionError = error == null
    if (isCompletionError) {
        onTimerFinished.invoke()
    }
}
