// Stand-in for the RuStore core SDK's continuation helpers (which no registry serves): resume a
// suspended SDK call with its value or error, unless it has already been resumed or cancelled.
package coroutine

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

fun <T> resumeWithValue(value: T, continuation: CancellableContinuation<T>) {
    if (continuation.isActive) continuation.resume(value)
}

fun resumeWithError(continuation: CancellableContinuation<*>, error: Throwable) {
    if (continuation.isActive) continuation.resumeWithException(error)
}
