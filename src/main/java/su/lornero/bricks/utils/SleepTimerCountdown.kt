package su.lornero.bricks.utils

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

// Emits the remaining seconds down to zero, waiting one second between values.
internal suspend fun FlowCollector<Long>.countdown(totalSeconds: Long) {
    var remainingSeconds = totalSeconds
    while (remainingSeconds >= 0) {
        emit(remainingSeconds)
        // Skipping the wait after zero ends the flow right after 0 is emitted; negative totals
        // emit nothing.
        if (remainingSeconds > 0) {
            delay(1000L)
        }
        remainingSeconds -= 1L
    }
}
