/*
 * Stores each countdown tick in remainingSeconds as the latest remaining count.
 */
package su.lornero.bricks.utils

import app.timer.SleepTimerViewModel

internal suspend fun SleepTimerViewModel.onTick(tick: Long) {
    remainingSeconds.value = tick
}
