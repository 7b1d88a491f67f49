package su.lornero.record.widget

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import su.lornero.mediaservice.MediaService

// Runs the action with the given service on the main dispatcher.
suspend fun onMain(service: MediaService, action: (MediaService) -> Unit) {
    // Suspends the caller until the action finishes, rethrowing any exception it throws.
    withContext(Dispatchers.Main) {
        action(service)
    }
}
