package su.lornero.record.domain.playing

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import kotlin.time.Duration.Companion.seconds

private fun currentTracksFlow(radioTracks: RadioTracks) = flow<Map<*, *>> {
    // Emits an empty map at once, so collectors get a value before the first fetch completes.
    emit(emptyMap<Any, Any>())
    while (currentCoroutineContext().isActive) {
        try {
            emit(radioTracks.fetch())
        } catch (e: Exception) {
            // Failed polls are skipped; the next attempt follows after the delay.
        }
        delay(5.seconds)
    }
}
