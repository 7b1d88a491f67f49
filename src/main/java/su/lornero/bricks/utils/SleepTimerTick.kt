package su.lornero.bricks.utils

/**
 * Receives every emitted second, ending with 0 when the countdown runs out.
 */
internal suspend fun SleepTimerManager.onTick(tick: Long) {
    remainingSeconds.value = tick
}
