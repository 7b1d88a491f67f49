/*
 * Polls a station's current track every five seconds as a cold flow that runs until its collector
 * is cancelled.
 */
package su.lornero.record.domain.playing

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import kotlin.time.Duration.Companion.seconds

private fun currentTrackFlow(provider: RadioTrackFlowProviderImpl, stationIndex: Int) = flow {
    while (currentCoroutineContext().isActive) {
        try {
            val track = provider.getRadioTrackUseCase(stationIndex)
            // Null results and thrown exceptions emit nothing; either way the loop waits and polls
            // again.
            if (track != null) {
                emit(track)
            }
        } catch (e: Exception) {
            // Failed polls are skipped; the next attempt follows after the delay.
        }
        delay(5.seconds)
    }
}
