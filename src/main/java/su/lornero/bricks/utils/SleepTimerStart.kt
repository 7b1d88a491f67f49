/*
 * Counts whole seconds down through a flow, passing each tick to onTick and completion to
 * onCountdownCompleted.
 */
package su.lornero.bricks.utils

import app.timer.SleepTimerViewModel
import kotlin.time.Duration
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

internal suspend fun SleepTimerViewModel.startTimer(duration: Duration) {
    // Fractional seconds are dropped, so 2.9 s counts 2, 1, 0.
    flow { countdown(duration.inWholeSeconds) }
        .onEach { tick -> onTick(tick) }
        .onCompletion { error -> onCountdownCompleted(error) }
        .collect()
}
